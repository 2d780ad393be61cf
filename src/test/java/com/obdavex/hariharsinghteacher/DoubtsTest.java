/*
 * Checks the teacher's doubt screen against the server's doubts table. doubts opens the list, and
 * answer taps a row and fills in the reply dialog it opens. Replies are checked by reading the row
 * back through doubt. A text answer fills ANS. A photo answer, taken with the camera screen or
 * picked from storage, is uploaded under chatmsg, and its name is put in ANSIMG. Answered doubts
 * leave the pending list and show up under the second tab as replies.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.teacherActivities.DoubtAns;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.StartCamerachat;
import com.obdavex.hariharsinghteacher.utils.UploadImagechat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The teacher answers the students' doubts, with text or a photo, and sees the replies. */
public class DoubtsTest extends ServerTest {
    /** Opens the doubt list and waits for its rows. */
    static ListView doubts(TeacherDashboard d, int rows) {
        // Tile 12 of the teacher dashboard opens the doubt list.
        tap(d, R.id.dash, 12);
        DoubtAns a = next(d, DoubtAns.class);
        ListView lv = view(a, R.id.lv);
        // Checks both the count and at least one laid-out child, because callers read rows through
        // getChildAt.
        waitFor(() -> lv.getCount() == rows && lv.getChildCount() > 0);
        return lv;
    }

    /** Taps a doubt and types the answer into the reply dialog it opens. */
    static Dialog answer(ListView lv, int position, String text) {
        // A null view is passed with the position used as the id, which is enough for the screen's
        // item-click handler to open the reply dialog.
        lv.performItemClick(null, position, position);
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.msg)).setText(text);
        return reply;
    }

    static Map<String, String> doubt(String id) {
        // Returns the first row whose ID matches; get() throws if no row has that id, which fails
        // the test.
        return server.all("doubts").stream().filter(r -> r.get("ID").equals(id)).findFirst().get();
    }

    @Test
    public void teacherAnswersWithTextAndARetakenPhotoAndSeesTheReplies() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        ListView lv = doubts(d, 2);
        // Position 1 is doubt "1", which the answer sent below must update.
        Dialog reply = answer(lv, 1, "");
        assertEquals("What is photosynthesis?", ((TextView) reply.findViewById(R.id.question)).getText().toString());
        reply.findViewById(R.id.submit).performClick();
        // An empty reply is refused with a toast and nothing is sent.
        assertEquals("Please enter text", toast());
        ((EditText) reply.findViewById(R.id.msg)).setText("Plants make food from light");
        reply.findViewById(R.id.submit).performClick();
        waitFor(() -> "Reply submitted".equals(toast()));
        assertEquals("Plants make food from light", doubt("1").get("ANS"));

        grantStorage();
        // After doubt 1 is answered, only one doubt is left pending.
        ListView left = doubts(d, 1);
        answer(left, 0, "See the labels").findViewById(R.id.upimg).performClick();
        tapInDialog(R.id.cams);
        // The camera screen is started from the doubt screen that owns the list, so that screen is
        // found through the list's context.
        TeacherWorkTest.photo(next((android.app.Activity) left.getContext(), StartCamerachat.class));
        // ANSIMG stays unset until the photo has been uploaded and the reply posted.
        waitFor(() -> doubt("2").get("ANSIMG") != null);
        assertEquals("See the labels", doubt("2").get("ANS"));
        uploaded("chatmsg", doubt("2").get("ANSIMG"));

        forgetStarted(d);
        tap(d, R.id.dash, 12);
        DoubtAns a = next(d, DoubtAns.class);
        ((LinearLayout) view(a, R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> ((ListView) view(a, R.id.lv)).getCount() == 2 && ((ListView) view(a, R.id.lv)).getChildCount() > 0);
        View row = ((ListView) view(a, R.id.lv)).getChildAt(0);
        // Row 0 is the doubt that was answered with a photo, together with its typed text.
        assertEquals("You :\nSee the labels", ((TextView) row.findViewById(R.id.answer)).getText().toString());
        // In the replies tab the question is prefixed by the student id, whereas the pending tab
        // uses the name and class-section.
        assertEquals("S502 :\nPlease explain this diagram", ((TextView) row.findViewById(R.id.question)).getText().toString());
        ImageView answerPicture = row.findViewById(R.id.aimgs);
        waitFor(() -> answerPicture.getDrawable() != null);
    }

    @Test
    public void aDoubtsPictureDownloadsAndAPickedPhotoAnswersIt() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        ListView lv = doubts(d, 2);
        assertEquals("Diya 5-A:\nPlease explain this diagram",
                ((TextView) lv.getChildAt(0).findViewById(R.id.question)).getText().toString());
        // Tapping a doubt's picture saves a copy under School_App in external storage.
        lv.getChildAt(0).findViewById(R.id.imgs).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "School_App/doubt2.png");
        byte[] picture = Files.readAllBytes(server.webroot().resolve("chatmsg/doubt2.png"));
        waitFor(() -> saved.length() == picture.length); // read on a thread of its own
        // The saved bytes must match the server's file exactly, not only its length.
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));

        grantStorage();
        storedFile("answer.png");
        // Doubt 2 is still pending here, at position 0 of the same list.
        answer(lv, 0, "Look at part B").findViewById(R.id.upimg).performClick();
        tapInDialog(R.id.ups);
        UploadImagechat gallery = next((android.app.Activity) lv.getContext(), UploadImagechat.class);
        pick(gallery, "answer.png");
        gallery.findViewById(R.id.upload).performClick();
        waitFor(() -> doubt("2").get("ANSIMG") != null);
        assertEquals("Look at part B", doubt("2").get("ANS"));
        uploaded("chatmsg", doubt("2").get("ANSIMG"));
    }
}
