package com.obdavex.hariharsinghteacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.model.GroupStudentdetail;
import com.obdavex.hariharsinghteacher.teacherActivities.CreateGroup;
import com.obdavex.hariharsinghteacher.teacherActivities.GroupStudentList;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherGroupTest extends ServerTest {
    /** Opens CreateGroup's searchable list of students, taps the given rows, then OK. */
    static void tick(CreateGroup g, int... rows) {
        waitFor(() -> {
            view(g, R.id.st_student).performClick();
            return listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getCount() > 0;
        });
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = listIn(d.getWindow().getDecorView());
        for (int r : rows) {
            list.performItemClick(list.getChildAt(r), r, r);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void createGroupSavesTheTickedStudentsAndGroupInfoShowsAndDeletesIt() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        tap(d, R.id.dash, 3);
        CreateGroup g = next(d, CreateGroup.class);
        select(g, R.id.st_class, 1);
        select(g, R.id.st_sec, 1);
        settle();
        assertEquals("", ((TextView) view(g, R.id.st_student)).getText().toString());
        tick(g, 0, 1, 2);
        tick(g, 1); // Diya unticked again: not in the group
        type(g, R.id.st_sub, "Maths");
        g.findViewById(R.id.savhwb).performClick();
        assertEquals("Please Enter Group Name", toast());
        type(g, R.id.grpname, "Toppers");
        g.findViewById(R.id.savhwb).performClick();
        assertEquals("Group Created", toast());
        waitFor(() -> server.all("groups").size() == 2);
        assertEquals("[S501, S503]", server.all("groups").stream().map(r -> r.get("COMP_ID")).sorted()
                .collect(Collectors.toList()).toString());

        g.findViewById(R.id.deletegroup).performClick();
        GroupStudentList info = next(g, GroupStudentList.class);
        select(info, R.id.st_class, 1);
        select(info, R.id.st_sec, 1);
        type(info, R.id.st_sub, "Maths");
        type(info, R.id.st_sub, "Maths"); // asks again before the first reply
        ListView lv = view(info, R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("Kabir", ((GroupStudentdetail) lv.getItemAtPosition(1)).getSname());
        info.findViewById(R.id.savhwb).performClick();
        tapInDialog(R.id.oks);
        waitFor(info::isFinishing);
        assertEquals("Group Deleted", toast());
        assertTrue(server.all("groups").isEmpty());
        assertEquals(1, ((Spinner) view(info, R.id.grpnames)).getCount()); // both replies in: listed once
    }
}
