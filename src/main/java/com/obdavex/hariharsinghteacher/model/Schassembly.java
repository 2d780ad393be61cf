/*
 * Holds five strings, set either all at once by the five-argument constructor or one by one
 * through setters, and read back unchanged by the getters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Schassembly {
    private String n_section;
    private String heading;
    private String n_class;
    private String stdname;
    private String content;

    /**
     * All parameters are Strings, so the compiler does not check their order: new
     * Schassembly("a","b","c","d","e") gives n_section "a", heading "b", n_class "c", stdname "d"
     * and content "e".
     */
    public Schassembly(String n_section, String heading, String n_class, String stdname, String content) {
        this.n_section = n_section;
        this.heading = heading;
        this.n_class = n_class;
        this.stdname = stdname;
        this.content = content;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public Schassembly(){
        super();
    }

    public String getN_section() {
        return n_section;
    }

    public void setN_section(String n_section) {
        this.n_section = n_section;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getN_class() {
        return n_class;
    }

    public void setN_class(String n_class) {
        this.n_class = n_class;
    }

    public String getStdname() {
        return stdname;
    }

    public void setStdname(String stdname) {
        this.stdname = stdname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
