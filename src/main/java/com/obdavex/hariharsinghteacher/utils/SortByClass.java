/*
 * Sorts the given list in place by natural order and returns that same list object.
 */
package com.obdavex.hariharsinghteacher.utils;

import java.util.ArrayList;
import java.util.Collections;

public class SortByClass {
    ArrayList cid=new ArrayList();

    public SortByClass(ArrayList cid) {
        this.cid = cid;
    }
    public ArrayList getsortedcid(){
        Collections.sort(cid);
        return cid;
    }
}
