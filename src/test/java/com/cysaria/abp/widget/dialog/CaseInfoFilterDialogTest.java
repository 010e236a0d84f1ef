/*
 * Shows CaseInfoFilterDialog for a filter condition, checks the labels it fills in, then checks
 * that reset asks for confirmation first. Cancelling the alert keeps the dialog and skips the
 * reset listener; confirming calls the listener once and dismisses the dialog.
 */
package com.cysaria.abp.widget.dialog;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.ksoap.client.abp.entity.CondtionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaseInfoFilterDialogTest {

    /**
     * Reads a TextView's text as a String for comparison with the expected labels.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsConditionNamesAndResetsAfterConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CondtionInfo condtionInfo = new CondtionInfo();
        condtionInfo.setStartTime("2017-3-5 00:00:00");
        // The empty status and the orderByResult key are shown through display names, not as
        // given, as the assertions below show.
        condtionInfo.setProcessStatus("");
        condtionInfo.setOrderBy("orderByResult");
        CaseInfoFilterDialog dialog = new CaseInfoFilterDialog();
        dialog.setData(condtionInfo, "");
        final int[] resets = {0};
        dialog.setOnFilterResetListener(new CaseInfoFilterDialog.OnFilterResetListener() {
            public void onResetClick() { resets[0]++; }
        });
        dialog.show(activity.getSupportFragmentManager(), "caseInfoFilterDialog");
        // Runs the show transaction now, so the dialog's view exists and getView returns it.
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = dialog.getView();

        assertEquals("2017-3-5 00:00:00", text(view, R.id.tv_case_selected_start_time));
        assertEquals("全部", text(view, R.id.tv_case_selected_process_state));
        assertEquals("诊断结果", text(view, R.id.tv_case_selected_order));
        // Nothing here names a hospital or a person, and both labels show 无.
        assertEquals("无", text(view, R.id.tv_case_selected_hospitals));
        assertEquals("无", text(view, R.id.tv_case_selected_human_name));

        // 重置先确认：取消不重置，确定才重置并关闭
        view.findViewById(R.id.ll_case_info_filter_reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the alert's dismissal run on the main looper before the counter is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, resets[0]);
        // Cancel left the filter dialog attached.
        assertTrue(dialog.isAdded());
        view.findViewById(R.id.ll_case_info_filter_reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, resets[0]);
        // Confirming removed the dialog from its fragment manager.
        assertFalse(dialog.isAdded());
    }
}
