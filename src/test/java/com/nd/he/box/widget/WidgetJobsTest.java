package com.nd.he.box.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.he.box.R;
import com.nd.he.box.callback.CommentCallBack;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.activity.PostActitity;
import com.nd.he.box.stub.StubServers;
import com.nd.he.box.stub.StubStore;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.widget.dialog.DialogOfBet;
import com.nd.he.box.widget.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The rules of the widgets that jobs rest on, driven through the widgets themselves against the
 * stand-in servers: the stake checks of the bet dialog, the share sheet's platforms and the reply
 * target of the comment bar. The seed user u1 is the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private Activity activity;
    private StubStore store;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        store = StubStore.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Logs u1 in locally with the balance the server holds for it. */
    private int loginSeedUser() {
        int gold = ((Number) store.users.get("u1").get("soulGold")).intValue();
        UserEntity user = new Gson().fromJson("{\"id\":\"u1\",\"name\":\"小编\",\"soulGold\":" + gold + "}", UserEntity.class);
        SharedPreUtil.saveUser(user, "");
        return gold;
    }

    /** Runs the main looper until the condition holds, while the server's replies come back. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void betDialogClampsTheStakeAndTakesTheServersNewOdds() throws Exception {
        final int gold = loginSeedUser();
        final int orders = store.betOrders.size();
        final DialogOfBet dialog = new DialogOfBet(activity);
        dialog.setBetId("b1");
        dialog.setOptionId("o1");
        dialog.setOdds(1.5f); // the server's odds for o1 are 1.85
        dialog.show();
        EditText stake = dialog.findViewById(R.id.et_yazhu_num);
        final TextView odds = dialog.findViewById(R.id.tv_curren_odds);
        TextView earn = dialog.findViewById(R.id.tv_yuji_earn);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);

        // more than the balance is cut back to the balance, and the earnings follow it
        stake.setText(String.valueOf(gold + 500));
        assertEquals(String.valueOf(gold), stake.getText().toString());
        assertEquals(activity.getString(R.string.yuji_earn, String.valueOf((int) (gold * 1.5f))), earn.getText().toString());

        // no stake: a hint, and the dialog stays
        stake.setText("");
        confirm.performClick();
        assertEquals(activity.getString(R.string.input_soul_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // stale odds: the server refuses with -10, the dialog shows the new odds and stays open
        stake.setText("100");
        confirm.performClick();
        waitFor(() -> odds.getText().toString().equals(activity.getString(R.string.current_odds, "1.85")));
        assertTrue(dialog.isShowing());
        assertEquals(orders, store.betOrders.size());

        // the next confirm sends the new odds: the order is placed and the dialog closes
        confirm.performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(orders + 1, store.betOrders.size());
        Map<String, Object> order = store.betOrders.get(orders);
        assertEquals(100, ((Number) order.get("costAmount")).intValue());
        assertEquals(1.85f, ((Number) order.get("odds")).floatValue(), 0.0001f);
        assertEquals(gold - 100, ((Number) store.users.get("u1").get("soulGold")).intValue());
    }

    @Test
    public void shareSheetListsTheChosenPlatformsAndPostsNewsToTieba() {
        ShareDialog share = new ShareDialog(activity);
        share.setPlatforms(1, 4);
        share.show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gv_share);
        // code 1 is never listed
        assertEquals(1, grid.getAdapter().getCount());

        share.useDefaultPlatformsWithTieba().setContentType(1);
        share.setShareContent("新版本更新公告", "text", "https://news.example/n1");
        assertEquals(6, grid.getAdapter().getCount());

        // WeChat (first entry) is not installed: a hint, nothing is shared, and the sheet closes
        grid.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.umeng_share_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tieba (last entry) opens the post screen with the news title and link as the post
        share.show();
        grid.performItemClick(null, 5, 5);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertNotNull(post);
        assertEquals(PostActitity.class.getName(), post.getComponent().getClassName());
        TiebaEntity tieba = (TiebaEntity) post.getSerializableExtra(PostActitity.TIEBA_ENTRY);
        assertEquals("新版本更新公告", tieba.getTitle());
        assertEquals("新版本更新公告https://news.example/n1", tieba.getContent());

        // a disabled sheet does not open
        share.setEnabled(false);
        share.show();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void commentBarRepliesToTheChosenCommentThenCommentsOnTheNewsAgain() throws Exception {
        loginSeedUser();
        FrameLayout root = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.layout_comment_bar, root, true);
        LayoutInflater.from(activity).inflate(R.layout.layout_comment_input, root, true);
        activity.setContentView(root);
        CommentBottomView bar = new CommentBottomView(activity, root, CommentBottomView.NEWS_MODE_ONE, false);
        final int[] refreshed = {0};
        bar.setCallBack(new CommentCallBack() {
            @Override
            public void refresh(boolean isRefresh) {
                refreshed[0]++;
            }
        });
        bar.bindData("n1", 0, 0);
        EditText input = root.findViewById(R.id.et_write_content);
        TextView send = root.findViewById(R.id.tv_reply_comment);
        final List<Map<String, Object>> comments = store.comments;

        // a comment on the news
        final int before = comments.size();
        root.findViewById(R.id.tv_comment_input).performClick();
        input.setText("第一条评论");
        send.performClick();
        waitFor(() -> refreshed[0] == 1);
        Map<String, Object> first = comments.get(before);
        assertNull(first.get("replyToComment"));

        // a reply to that comment: the input names its author, and the reply is filed under it
        UserEntity author = new Gson().fromJson("{\"id\":\"u1\",\"name\":\"小编\"}", UserEntity.class);
        bar.setReplyToComment((String) first.get("id"), (String) first.get("id"), author);
        assertEquals(activity.getString(R.string.news_reply_name, "小编"), input.getHint().toString());
        input.setText("回复内容");
        send.performClick();
        waitFor(() -> refreshed[0] == 2);
        Map<String, Object> reply = comments.get(before + 1);
        assertEquals(first.get("id"), ((Map<?, ?>) reply.get("replyToComment")).get("id"));
        assertEquals(first.get("id"), reply.get("belongToComment"));

        // opening the bar's input again comments on the news itself, not on the old target
        root.findViewById(R.id.tv_comment_input).performClick();
        assertEquals(activity.getString(R.string.common_comment_hint), input.getHint().toString());
        input.setText("第二条评论");
        send.performClick();
        waitFor(() -> refreshed[0] == 3);
        assertNull(comments.get(before + 2).get("replyToComment"));
    }
}
