/*
 * Tests the to-do tab against real storage. Rows are written as BjModel records and read back
 * through the Tab2Adapter on rv2, and pausing then resuming the activity controller is what makes
 * the tab reload after the data changes. Adding goes through an AddActivity built from the intent
 * the button recorded, and deleting goes through the dialog that a long press opens.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wannian.yhsjir.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.activty.AddActivity;
import tai.mengzhu.circle.adapter.Tab2Adapter;
import tai.mengzhu.circle.entity.BjModel;

public class Tab2FragmentTest extends AppTestBase {

    private Tab2Adapter rows() {
        return (Tab2Adapter) ((RecyclerView) view(R.id.rv2)).getAdapter();
    }

    private List<String> titles() {
        return rows().getData().stream().map(BjModel::getTitle).collect(Collectors.toList());
    }

    /**
     * Every row gets the same date and hour, so only the save order tells rows apart; the content
     * is the title followed by 的内容.
     */
    private static void save(String... titles) {
        for (String title : titles) {
            new BjModel().setTitle(title).setContent(title + "的内容").setDate("2026-12-16").setHour("09:00").save();
        }
    }

    private void openTodo() {
        launch();
        openTab(R.id.tab_todo);
    }

    /**
     * contentEquals compares the whole text, so a view whose text only contains the words does not
     * match.
     */
    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    @Test
    public void listShowsRowsNewestFirstTheEmptyViewWhenNoneAndReloadsOnResume() {
        openTodo();
        idle();
        assertTrue(rows().getData().isEmpty());
        assertNotNull(withText(view(R.id.rv2), "暂无代办"));

        // These rows are saved while the tab is already showing, so they can only appear through
        // the reload on resume.
        save("买菜", "开会");
        controller.pause().resume();
        idle();
        // 买菜 is saved before 开会, so newest first puts 开会 at position 0.
        assertEquals(List.of("开会", "买菜"), titles());
        View row = ((RecyclerView) view(R.id.rv2)).findViewHolderForAdapterPosition(0).itemView;
        // The date cell joins date and hour with a space: 2026-12-16 plus 09:00.
        assertEquals("2026-12-16 09:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void addOpensAddActivityAndTheSavedItemIsListedOnReturn() {
        openTodo();
        view(R.id.add_btn).performClick();
        idle();
        // Robolectric records the started intent instead of opening the screen, so the test builds
        // AddActivity from that intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), started.getComponent().getClassName());

        AddActivity add = Robolectric.buildActivity(AddActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("写周报");
        ((EditText) add.findViewById(R.id.et_content)).setText("周五之前");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());

        // Pausing and then resuming plays the part of the return from AddActivity to the tab.
        controller.pause().resume();
        idle();
        assertEquals(List.of("写周报"), titles());
        assertEquals("周五之前", rows().getData().get(0).getContent());

        // The button is held before the tab is left, so its listener can still be checked once the
        // tab is gone.
        View addButton = view(R.id.add_btn);
        openTab(R.id.tab_home);
        assertFalse(addButton.hasOnClickListeners()); // released with the tab
    }

    @Test
    public void addRefusesAnEmptyTitle() {
        // Built with no intent and with both fields left empty.
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(LitePal.findAll(BjModel.class).isEmpty());
    }

    @Test
    public void longPressAsksFirstThenCancelKeepsTheRowAndDeleteRemovesIt() {
        save("买菜", "开会");
        openTodo();
        idle();
        ((RecyclerView) view(R.id.rv2)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The long press above hits position 1, which is 买菜, the older row; each long press shows
        // a new dialog, so the latest one is fetched every time.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "确定要删除吗？"));
        withText(dialog.getWindow().getDecorView(), "取消").performClick();
        idle();
        assertEquals(List.of("开会", "买菜"), titles());

        ((RecyclerView) view(R.id.rv2)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        idle();
        assertEquals(List.of("开会"), titles());
        // The row is gone from the database as well, not only from the adapter.
        assertEquals(1, LitePal.findAll(BjModel.class).size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
