/*
 * Tests the final-review screen, where the doctor writes a conclusion, picks a signature and
 * either creates the report or refers the patient. The real activities run under Robolectric
 * against TestServer. Each test resets the server, and finalReview logs in once per test, opens
 * the record and picks the conclusion item from the top-right menu. The list activity is kept in
 * main so later steps can check that the app returns to it alone and that it reloads. Native
 * graphics mode makes drawables really paint, so colour can compare signature images by pixel.
 */
package com.cysaria.abp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.StartFlow;
import com.cysaria.abp.TestServer;
import com.cysaria.abp.widget.dialog.LoadingDialog;
import com.cysaria.abp.widget.top_right_menu.MenuItem;
import com.cysaria.ksoap.client.abp.entity.EmrInstanceBO;
import com.freelance.abp.server.AbpData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断结论（终审）界面：从启动、登录、打开病历、右上角菜单“诊断结论”开始，对着替代服务器
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosisAndSignatureActivityTest {
    /**
     * Login flow and the patient-list activity it reached; both stay null until the first
     * finalReview in a test.
     */
    private StartFlow flow;
    private BloodPressureActivity main;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void emptyConclusionIsRefused() {
        // An empty conclusion is rejected after the confirm dialog: a toast appears, beDone is
        // unchanged and the screen stays on top.
        TestServer.reset();
        DiagnosisAndSignatureActivity a = finalReview("赵建国");
        a.findViewById(R.id.tv_create_report).performClick();
        positive();
        assertEquals("请输入诊断结论", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServer.data().patient("E001").beDone);
        assertTrue(flow.top() == a);
    }

    @Test
    public void localAndNetworkTemplatesAreAppended() {
        TestServer.reset();
        DiagnosisAndSignatureActivity a = finalReview("赵建国");
        EditText input = (EditText) a.findViewById(R.id.input_conclusion);
        // Starting with text checks that templates append rather than replace.
        input.setText("血压偏高");
        // 本地模板：添加类别和内容，列表中显示，点击后追加到诊断结论
        TempletActivity t = templets(a);
        // The top-right button on the template screen adds a local template; its category then
        // shows as the header in row 0 and its text in row 1.
        t.findViewById(R.id.layout_right).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.et_add_templet_class)).setText("饮食");
        ((EditText) add.findViewById(R.id.et_add_templet_text)).setText("低盐低脂饮食");
        positive();
        ListView local = (ListView) t.findViewById(R.id.lv_templet);
        assertEquals(2, local.getCount());
        assertEquals("饮食", text(local.getAdapter().getView(0, null, local), R.id.tv_templet_header));
        assertEquals("低盐低脂饮食", text(local.getAdapter().getView(1, null, local), R.id.tv_item_templet));
        // Clicking a template returns to the conclusion screen and appends its text followed by
        // ';' and a newline.
        local.performItemClick(null, 1, 1);
        assertTrue(flow.follow() == a);
        assertEquals("血压偏高低盐低脂饮食;\n", input.getText().toString());

        // 网络模板：服务器上的文件夹及其评语，点击一条评语后追加
        t = templets(a);
        // The 网络 entry in the bottom bar lists the server's folders; find locates the label and
        // click climbs to its clickable parent.
        click(find(t.findViewById(R.id.bottom_navigation_bar), "网络"));
        final ExpandableListView net = (ExpandableListView) t.findViewById(R.id.elv_templet);
        List<AbpData.Term> folders = new ArrayList<>(), comments = new ArrayList<>();
        // Terms with a scope are folders and the rest comments; the wait ends once the adapter
        // shows one group per folder.
        for (AbpData.Term term : TestServer.data().terms) (term.scope != null ? folders : comments).add(term);
        StartFlow.waitFor(() -> net.getExpandableListAdapter().getGroupCount() == folders.size(), "folders");
        assertEquals(folders.get(1).expression, text(net.getExpandableListAdapter().getGroupView(1, false, null, net), R.id.tv_group));
        AbpData.Term comment = null;
        // Takes the first comment whose parentId is folder 1's id, which is then expected as that
        // group's first child.
        for (AbpData.Term term : comments) if (comment == null && folders.get(1).id.equals(term.parentId)) comment = term;
        net.expandGroup(1);
        assertEquals(comment.expression, text(net.getExpandableListAdapter().getChildView(1, 0, false, null, net), R.id.tv_detail_info));
        // performItemClick takes a flat list position, so the packed position of group 1, child 0
        // is converted after expanding.
        int flat = net.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        net.performItemClick(null, flat, 0);
        assertTrue(flow.follow() == a);
        assertEquals("血压偏高低盐低脂饮食;\n" + comment.expression + ";\n", input.getText().toString());
    }

    @Test
    public void signatureIsChosenFromTheDoctorsSignatures() throws Exception {
        // Starts Glide empty, so the placeholder wait and the later cache hit depend only on this
        // test.
        freshGlide();
        TestServer.reset();
        // 第一个签名的图片在服务器上取不到：显示占位图
        TestServer.data().doctor("U01").signs.get(0).image = "no-such-sign.png";
        // The first signature points at a file the server lacks, so the view must show the
        // placeholder; colours are compared by centre pixel.
        final DiagnosisAndSignatureActivity a = finalReview("赵建国");
        final ImageView iv = (ImageView) a.findViewById(R.id.iv_signature);
        final int placeholder = colour(a.getResources().getDrawable(R.drawable.picture_underload));
        StartFlow.waitFor(() -> colour(iv.getDrawable()) == placeholder, "placeholder");
        // 本院医生的签名，选第二个（李娜），其图片从服务器的地址载入
        a.findViewById(R.id.tv_switch_signature).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the signature dialog is the second signature. After it is chosen and
        // confirmed, the view is awaited until it matches that image file on the server.
        assertEquals("李娜", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        positive();
        final int lina = decode(new File(TestServer.data().dir, "files/sign-lina.png")).getPixel(80, 30);
        StartFlow.waitFor(() -> colour(iv.getDrawable()) == lina, "李娜's signature");
        // 再打开：选中的是李娜；确定后图片从内存缓存同步载入，仍然显示
        a.findViewById(R.id.tv_switch_signature).performClick();
        // Reopening shows the chosen item checked. Confirming again sets the image from Glide's
        // memory cache at once, so no wait is needed.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        positive();
        assertEquals(lina, colour(iv.getDrawable()));
        // 点选张伟后取消：仍是李娜
        a.findViewById(R.id.tv_switch_signature).performClick();
        // The negative button discards the tap on item 0, so the next dialog still checks item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        a.findViewById(R.id.tv_switch_signature).performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void unnamedSignatureIsSkippedAndTheChosenOneUsed() {
        TestServer.reset();
        // A signature whose name is null is left out of the dialog, so the other signature moves
        // to index 0 and is what the report stores.
        TestServer.data().doctor("U01").signs.get(0).name = null;
        DiagnosisAndSignatureActivity a = finalReview("赵建国");
        ((EditText) a.findViewById(R.id.input_conclusion)).setText("24小时血压正常");
        a.findViewById(R.id.tv_switch_signature).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("李娜", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        positive();
        a.findViewById(R.id.tv_create_report).performClick();
        positive();
        backOnTheOneList("赵建国");
        assertEquals("sign-lina.png", TestServer.data().patient("E001").signImage);
    }

    @Test
    public void createsTheReportOrShowsTheRefusedCode() {
        TestServer.reset();
        DiagnosisAndSignatureActivity a = finalReview("赵建国");
        ((EditText) a.findViewById(R.id.input_conclusion)).setText("24小时血压正常");
        AbpData.Patient p = TestServer.data().patient("E001");
        // 服务器拒绝（流程号不符）时显示返回的代码
        String processId = p.processId;
        p.processId = "P999";
        a.findViewById(R.id.tv_create_report).performClick();
        positive();
        StartFlow.waitFor(() -> "生成报告单失败：-2".equals(ShadowToast.getTextOfLatestToast()), "refused");
        p.processId = processId;
        // 选李娜的签名后生成：报告单用她的签名
        a.findViewById(R.id.tv_switch_signature).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        positive();
        a.findViewById(R.id.tv_create_report).performClick();
        positive();
        // After creation the app is back on the list alone. The record has beDone 1, the typed
        // diagnosis and the chosen signature file.
        backOnTheOneList("赵建国");
        assertEquals(1, p.beDone);
        assertEquals("24小时血压正常", p.diagnosis);
        assertEquals("sign-lina.png", p.signImage);
        // 回到病历列表，病历显示“完成”
        assertEquals("处理状态：完成", text(row(filter(main, "完成", "赵建国"), "赵建国"), R.id.tv_list_blood_state));
        // Back on the list shows the press-again-to-exit toast and leaves main on top.
        flow.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertSame(main, flow.top());
    }

    @Test
    public void refersAndCancelsTheReferral() {
        TestServer.reset();
        // An unreferred record shows 转诊. Item 1 in the dialog is hospital H11's title, and
        // choosing it sets the record's transferTo.
        DiagnosisAndSignatureActivity a = finalReview("钱秀英");
        TextView referral = (TextView) a.findViewById(R.id.tv_referral);
        assertEquals("转诊", referral.getText().toString());
        referral.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String h11 = TestServer.data().hospitals.get("H11").title;
        assertEquals(h11, dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        positive();
        backOnTheOneList("钱秀英");
        assertEquals("转诊成功", ShadowToast.getTextOfLatestToast());
        assertEquals("H11", TestServer.data().patient("E002").transferTo);

        // 已转诊的病历：取消转诊
        filter(main, "已转诊", "钱秀英");
        // Reopened through the 已转诊 filter, the same button reads 取消转诊. Cancelling restores the
        // label and clears beTransfer without leaving the screen.
        a = finalReview("钱秀英");
        referral = (TextView) a.findViewById(R.id.tv_referral);
        assertEquals("取消转诊", referral.getText().toString());
        referral.performClick();
        StartFlow.waitFor(() -> "取消转诊成功".equals(ShadowToast.getTextOfLatestToast()), "cancelled");
        assertEquals("转诊", referral.getText().toString());
        assertEquals(0, TestServer.data().patient("E002").beTransfer);
    }

    @Test
    public void referralDialogDismissedThenConfirmedAsShown() {
        TestServer.reset();
        DiagnosisAndSignatureActivity a = finalReview("钱秀英");
        a.findViewById(R.id.tv_referral).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // 点击空白处关闭：加载框也关闭
        dialog.cancel();
        // Cancelling the dialog must also close any LoadingDialog, checked across every dialog
        // shown.
        StartFlow.idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        // 再打开，不点选就确定：转诊到选中显示的第一家
        a.findViewById(R.id.tv_referral).performClick();
        // Confirming without tapping an item refers to H10, the first hospital, not item 1 tapped
        // in the cancelled dialog.
        positive();
        backOnTheOneList("钱秀英");
        assertEquals("H10", TestServer.data().patient("E002").transferTo);
    }

    /*************************** 操作 ***************************/

    /** 登录后在病历列表中打开病历，从右上角菜单进入诊断结论 */
    private DiagnosisAndSignatureActivity finalReview(String name) {
        // On the first call of a test this logs in without auto-login and keeps the list activity
        // in main.
        if (flow == null) {
            // 不勾选自动登录
            flow = StartFlow.launch();
            main = flow.login("zhangwei", "abp123");
        }
        // openPatient returns the diagnosis activity, whose menu then opens the conclusion screen.
        menu(flow.openPatient(name), "诊断结论");
        return flow.waitForTop(DiagnosisAndSignatureActivity.class);
    }

    /** 生成报告单、转诊后回到原来的病历列表（栈中只有它），它重新加载：进行中的列表不再有该病历 */
    private void backOnTheOneList(String name) {
        // Waits until main is on top; the stack must then hold only main, and the record must
        // leave the in-progress list once it reloads.
        StartFlow.waitFor(() -> flow.follow() == main, "back on the list");
        assertEquals(1, flow.stack.size());
        assertSame(main, flow.top());
        final ListView list = (ListView) main.findViewById(R.id.listview_blood);
        StartFlow.waitFor(() -> row(list, name) == null, name + " gone from 进行中");
    }

    /** 诊断界面右上角菜单的一项 */
    static void menu(Activity diagnosis, String item) {
        // Same popup-menu steps as DiagnosisActivityTest's menu: open, idle, click every item with
        // matching text, idle.
        diagnosis.findViewById(R.id.layout_right).performClick();
        StartFlow.idle();
        ListView menu = (ListView) shadowOf(diagnosis.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.trm_recyclerview);
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(((MenuItem) menu.getItemAtPosition(i)).getText())) shadowOf(menu).performItemClick(i);
        }
        StartFlow.idle();
    }

    /** Glide 3 keeps one instance (and its memory cache) for the whole JVM: start from a new one */
    static void freshGlide() throws Exception {
        // Calls Glide's private static tearDown by reflection, so the next use builds a new
        // instance.
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    private TempletActivity templets(DiagnosisAndSignatureActivity a) {
        // The top-right button on the conclusion screen opens the template screen.
        a.findViewById(R.id.layout_right).performClick();
        return flow.waitForTop(TempletActivity.class);
    }

    /** 病历列表按处理状态筛选，等到name出现 */
    static ListView filter(final Activity main, String state, final String name) {
        // Clicks every item equal to state in any ListView in the window that has an adapter,
        // which applies the filter, then waits until name has a row.
        for (ListView states : views(main.getWindow().getDecorView(), ListView.class)) {
            Adapter adapter = states.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (state.equals(adapter.getItem(i))) states.performItemClick(null, i, i);
            }
        }
        final ListView list = (ListView) main.findViewById(R.id.listview_blood);
        StartFlow.waitFor(() -> row(list, name) != null, name + " listed");
        return list;
    }

    static View row(ListView list, String name) {
        // Returns a freshly built view for the first row with that real name, or null if there is
        // none; backOnTheOneList waits on the null.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((EmrInstanceBO) list.getItemAtPosition(i)).getHumanRealName())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    private static void positive() {
        // Confirms the latest dialog and idles, so its action and any follow-up run before the
        // next step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartFlow.idle();
    }

    /** 点击文字所在的可点击控件 */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // view is now the nearest ancestor-or-self that has a click listener.
        view.performClick();
        StartFlow.idle();
    }

    private static TextView find(View root, String text) {
        // Exact text match over the subtree; fails the test if absent.
        for (TextView tv : views(root, TextView.class)) if (text.equals(tv.getText().toString())) return tv;
        throw new AssertionError("no " + text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Bitmap decode(File png) throws Exception {
        // Reads the file from disk and decodes it with the platform decoder, so its pixels can be
        // compared with what Glide shows.
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 图片中心的颜色 */
    static int colour(Drawable d) {
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);   // 淡入的终图
        // A missing drawable or one with no intrinsic size yields 0, which no opaque pixel can
        // equal.
        if (d == null || d.getIntrinsicWidth() <= 0) return 0;
        // Draws the drawable at its own size and samples the centre pixel.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add((T) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
