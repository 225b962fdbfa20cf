/*
 * Drives the profile screens through Robolectric, starting from the program's start as a freshly
 * registered user, and checks that refused input and failed uploads leave the screen open and the
 * backend store unchanged. Each test registers its own user through ProfileSupport and opens
 * MainActivity through the splash path. It reaches the screen under test through ProfileJobsTest
 * helpers and taps views with click, which also runs the main looper so toasts and started intents
 * are in place before the assertions. ShadowToast is reset before each toast count that matters.
 * Store sizes and user fields are read before and after the actions to show that nothing was
 * saved.
 */
package com.brarono.edu.profile;

import static com.brarono.edu.profile.ProfileSupport.click;
import static com.brarono.edu.profile.ProfileSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.user.EditNameActiivty;
import com.brarono.edu.user.FeedBackActivity;
import com.brarono.edu.user.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The checks and error paths the profile jobs rest on: EditNameActiivty's empty value, feedback's checks, offline silence and limit, failed uploads. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    @Test
    public void editNameRefusesAnEmptyValue() {
        // A fresh name per test keeps this user apart from any other test's user on the same
        // backend, so the id returned by register points at an account with no earlier edits.
        String me = ProfileSupport.name("r1u");
        long uid = ProfileSupport.register(me);
        MyInfoActivity info = ProfileJobsTest.myInfo(ProfileSupport.start(me, uid));
        // Tapping the card row starts the editor. Its intent is passed on to buildActivity so the
        // editor gets the same extras the real start would give it.
        click(info.findViewById(R.id.tv_card));
        EditNameActiivty edit = Robolectric.buildActivity(EditNameActiivty.class, nextStarted(info)).setup().get();
        EditText value = edit.findViewById(R.id.edt_value);
        // The hint confirms the editor was opened for the ID-card field, so the null idCard
        // checked below refers to the field actually being edited.
        assertEquals("请输入身份证号", value.getHint().toString());

        // Resetting here makes the count of 1 below refer only to the toast from the save tap, not
        // to anything shown while the screens opened.
        ShadowToast.reset();
        click(edit.findViewById(R.id.btn_delete));
        assertEquals("请填写要修改的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The editor staying open and idCard staying null together show the empty value never
        // reached the user record.
        assertFalse(edit.isFinishing());
        assertNull(ProfileJobsTest.user(uid).idCard);
    }

    @Test
    public void feedbackNeedsTypeAndTextIsSilentOfflineAndTakesAtMostFivePictures() {
        String me = ProfileSupport.name("r2u");
        long uid = ProfileSupport.register(me);
        FeedBackActivity fb = ProfileJobsTest.feedback(ProfileSupport.start(me, uid));
        // The suggestion count is taken before any tap so the final comparison proves that none of
        // the submit attempts stored a suggestion.
        int before = Backend.server().store().suggestions.size();

        ShadowToast.reset();
        click(fb.findViewById(R.id.txt_add));
        // With neither a type nor any text, one tap raises both toasts, so the count is exactly 2.
        assertTrue(ShadowToast.showedToast("请选择意见类型！"));
        assertTrue(ShadowToast.showedToast("请填写反馈内容！"));
        assertEquals(2, ShadowToast.shownToastCount());
        // Row 0 of the type list picks a type. The next submit then fails only on the missing
        // text, which raises the total from 2 to 3.
        click(ProfileSupport.rowOf(fb.findViewById(R.id.rcy_view), 0).findViewById(R.id.suggest_type_title));
        click(fb.findViewById(R.id.txt_add));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.edt_mark)).setText("没有网络时");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) fb.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection. The submit below then adds no
        // toast (the count stays 3) and does not close the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(fb.findViewById(R.id.txt_add));
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(fb.isFinishing());

        // Five album picks fill the limit: the counter reads 5/5 and the add button turns
        // invisible. performClick still reaches its listener, which shows the limit toast and
        // starts no picker.
        ProfileJobsTest.albumPicks(fb, "r2a", "r2b", "r2c", "r2d", "r2e");
        assertEquals("最多添加5张图片5/5", ((android.widget.TextView) fb.findViewById(R.id.txt_pic)).getText().toString());
        View add = fb.findViewById(R.id.iv_logo);
        assertEquals(View.INVISIBLE, add.getVisibility());
        click(add);
        assertEquals("最多选择5张图片！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(fb));
        assertEquals(before, Backend.server().store().suggestions.size());
    }

    /** A picture picked in the album that is gone by the time it is uploaded. */
    private static String gonePicture(String name) {
        // picture writes a real PNG. Deleting it leaves a path that points at nothing, and the
        // assertion makes sure the delete happened, so the upload really meets a missing file.
        File f = ProfileSupport.picture(name);
        assertTrue(f.delete());
        return f.getAbsolutePath();
    }

    @Test
    public void aPictureThatCannotBeUploadedStopsAvatarAndFeedback() {
        String me = ProfileSupport.name("r3u");
        long uid = ProfileSupport.register(me);
        com.brarono.edu.MainActivity main = ProfileSupport.start(me, uid);
        MyInfoActivity info = ProfileJobsTest.myInfo(main);
        click(info.findViewById(R.id.tv_head));
        click(ProfileSupport.popupView(R.id.tv_album));
        // receiveResult delivers the album's answer to the screen that started it: one path under
        // the "drr" extra, as the avatar flow reads it.
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().putExtra("drr", gonePicture("r3head")));
        // The upload runs off the main thread, so the test waits until the failure toast appears
        // rather than asserting at once.
        Backend.await(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ProfileJobsTest.user(uid).headpic);
        // Closing the info screen before opening feedback from the same MainActivity keeps the
        // next started intent and the latest toast tied to feedback.
        info.finish();

        FeedBackActivity fb = ProfileJobsTest.feedback(main);
        int before = Backend.server().store().suggestions.size();
        // Row 2 picks a type other than the first, so the type check passes and only the picture
        // upload can stop the submit.
        click(ProfileSupport.rowOf(fb.findViewById(R.id.rcy_view), 2).findViewById(R.id.suggest_type_title));
        ((EditText) fb.findViewById(R.id.edt_mark)).setText("图片传不上去");
        click(fb.findViewById(R.id.iv_logo));
        click(ProfileSupport.popupView(R.id.tv_album));
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(gonePicture("r3fb"));
        // Feedback reads its album answer as a string list under the same "drr" key, here holding
        // the one missing file.
        shadowOf(fb).receiveResult(nextStarted(fb), Activity.RESULT_OK, new Intent().putStringArrayListExtra("drr", paths));
        // The reset makes the awaited toast come from this submit and not from the earlier avatar
        // failure, which used the same text.
        ShadowToast.reset();
        click(fb.findViewById(R.id.txt_add));
        Backend.await(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fb.isFinishing());
        // An unchanged suggestion count and an open screen show that the failed upload stopped the
        // submit before anything was posted.
        assertEquals(before, Backend.server().store().suggestions.size());
    }
}
