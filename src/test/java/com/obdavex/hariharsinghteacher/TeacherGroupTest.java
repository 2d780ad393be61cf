/*
 * Covers creating student groups and the group info screen that lists and deletes them, checked
 * against the server's "groups" rows, of which there is one per student in a group. tick drives
 * CreateGroup's student picker dialog. Class and section are chosen by spinner position: class 1
 * is 5, section 1 is A and section 2 is B. The group info screen opens from CreateGroup's
 * deletegroup button, and deleting goes through savhwb and the dialog's oks.
 */
package com.obdavex.hariharsinghteacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherGroupTest extends ServerTest {
    /** Opens CreateGroup's searchable list of students, taps the given rows, then OK. */
    static void tick(CreateGroup g, int... rows) {
        // The click is repeated inside waitFor until the dialog's list has rows, because the
        // students may not be loaded when the section is first chosen.
        waitFor(() -> {
            view(g, R.id.st_student).performClick();
            return listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getCount() > 0;
        });
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = listIn(d.getWindow().getDecorView());
        for (int r : rows) {
            // getChildAt counts only the children currently laid out, so r has to be a row on
            // screen. Tapping a ticked row again unticks it.
            list.performItemClick(list.getChildAt(r), r, r);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the OK handling finish before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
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
        // The student field starts empty once class and section are chosen.
        assertEquals("", ((TextView) view(g, R.id.st_student)).getText().toString());
        tick(g, 0, 1, 2);
        tick(g, 1); // Diya unticked again: not in the group
        type(g, R.id.st_sub, "Maths");
        g.findViewById(R.id.savhwb).performClick();
        assertEquals("Please Enter Group Name", toast());
        type(g, R.id.grpname, "Toppers");
        g.findViewById(R.id.savhwb).performClick();
        // Two rows are saved, one for each student still ticked: S501 and S503.
        waitFor(() -> server.all("groups").size() == 2);
        waitFor(() -> "Group Created".equals(toast()));
        assertTrue(g.isFinishing());
        assertEquals("[S501, S503]", server.all("groups").stream().map(r -> r.get("COMP_ID")).sorted()
                .collect(Collectors.toList()).toString());

        g.findViewById(R.id.deletegroup).performClick();
        GroupStudentList info = next(g, GroupStudentList.class);
        select(info, R.id.st_class, 1);
        select(info, R.id.st_sec, 1);
        type(info, R.id.st_sub, "Maths");
        type(info, R.id.st_sub, "Maths"); // asks again before the first reply
        ListView lv = view(info, R.id.lv);
        // The Toppers group for Maths in 5-A lists Aarav and Kabir, with Kabir second.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("Kabir", ((GroupStudentdetail) lv.getItemAtPosition(1)).getSname());
        info.findViewById(R.id.savhwb).performClick();
        tapInDialog(R.id.oks);
        waitFor(info::isFinishing);
        assertEquals("Group Deleted", toast());
        assertTrue(server.all("groups").isEmpty());
        assertEquals(1, ((Spinner) view(info, R.id.grpnames)).getCount()); // both replies in: listed once
    }

    @Test
    public void savesBeforeTheListsAreInAskForThemAndStudentsOfAnotherSectionAreNotSaved() {
        CreateGroup.sscls = null; // as on the app's first start
        CreateGroup.sstd = null;
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        tap(d, R.id.dash, 3);
        CreateGroup g = next(d, CreateGroup.class);
        type(g, R.id.st_sub, "Maths");
        type(g, R.id.grpname, "Readers");
        g.findViewById(R.id.savhwb).performClick();
        // Save checks the class first, then the section, then the students.
        assertEquals("Please select Class", toast());
        select(g, R.id.st_class, 1);
        g.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select Section", toast());
        select(g, R.id.st_sec, 1);
        settle();
        tick(g, 0);
        select(g, R.id.st_sec, 2); // 5-B: Aarav, ticked in 5-A, is not one of its students
        settle();
        g.findViewById(R.id.savhwb).performClick();
        // The tick made in 5-A does not carry over to 5-B, so the save is refused and the screen
        // stays open.
        assertEquals("Please select student", toast());
        assertFalse(g.isFinishing());
        settle();
        assertTrue(server.all("groups").isEmpty());
    }

    @Test
    public void groupInfoAsksForClassSectionAndGroupOnEachVisit() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        // Seeds one existing group row for Aarav in 5-A, Maths, named Toppers.
        server.all("groups").add(new java.util.HashMap<>(java.util.Map.of("CLASS_N", "5", "SECTION_N", "A",
                "SUBJECT_NAME", "Maths", "GROUP_NAME", "Toppers", "COMP_ID", "S501", "STAFF_ID", "T100")));
        tap(d, R.id.dash, 3);
        CreateGroup g = next(d, CreateGroup.class);
        g.findViewById(R.id.deletegroup).performClick();
        GroupStudentList seen = next(g, GroupStudentList.class);
        select(seen, R.id.st_class, 1);
        select(seen, R.id.st_sec, 1);
        type(seen, R.id.st_sub, "Maths");
        ListView lv = view(seen, R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        seen.finish();

        g.findViewById(R.id.deletegroup).performClick();
        GroupStudentList info = next(g, GroupStudentList.class);
        // The second visit starts blank, and save asks for the class. With class, section and
        // subject set, it still asks for a group name.
        type(info, R.id.st_sub, "Science");
        info.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select class", toast());
        select(info, R.id.st_class, 1);
        select(info, R.id.st_sec, 1);
        settle();
        info.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select groupname", toast());
        // The refused saves leave the seeded row in place.
        assertEquals(1, server.all("groups").size());
    }
}
