/*
 * Shows an exit confirmation dialog built from the icon and description given by the caller, with
 * an ad taken from the shared AdFlags state. The ad is shown in the ad frame on each resume and
 * marked used, paused and resumed along with the activity, and AdFlags is reset when the activity
 * is destroyed so the ad is not reused after the dialog goes away. Callers must use start so that
 * the result comes back with requestCode 10.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.core.base.event.EventBus;
import lib.core.manager.AdFlags;
import com.common.module.event.JumpEvent;
import lib.common.feature.helper.exit.ExitHelper;

import com.briveto.base.BaseApplication;
import com.briveto.base.ui.base.BaseDialogActivity;

/**
 * Exit confirmation dialog. Confirm sets RESULT_OK. Cancel finishes without setting a result and
 * posts a JumpEvent for the function type that was passed in, which MainActivity opens.
 */
public class ExitActivity extends BaseDialogActivity {
    public static String extraFunctionType = "function_type";
    public static String extraIconId = "icon_id";
    public static String extraDialogDesc = "dialog_desc";
    public static int requestCode = 10;

    public TextView confirmView;
    public TextView cancelView;
    public FrameLayout adContainer;

    public String functionType;
    public int iconId;
    public String dialogDesc;

    /**
     * The caller's onActivityResult receives requestCode 10; only the confirm button sets
     * RESULT_OK.
     */
    public static void start(Activity activity, String functionType, int iconId, String dialogDesc){
        Intent intent = new Intent(activity,ExitActivity.class);
        intent.putExtra(extraFunctionType,functionType);
        intent.putExtra(extraIconId,iconId);
        intent.putExtra(extraDialogDesc,dialogDesc);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared ad and its showing flag so that the next screen reading AdFlags does
        // not find this dialog's ad.
        AdFlags.resetActionAd();
        AdFlags.actionAdShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != AdFlags.actionAd){
            AdFlags.actionAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is placed in the frame on every resume once both the frame and an ad exist, and
        // actionAdUsed records that it was displayed.
        if (null != adContainer && null != AdFlags.actionAd){
            AdFlags.actionAd.show(adContainer);
            AdFlags.actionAdUsed = true;
        }
        if (null != AdFlags.actionAd){
            AdFlags.actionAd.onResume();
        }
    }

    public void initViews(){
        functionType = getIntent().getStringExtra(extraFunctionType);
        // If the extra is missing, the launcher icon is used; an explicit 0 instead hides the icon
        // below.
        iconId = getIntent().getIntExtra(extraIconId,R.mipmap.ic_launcher);
        dialogDesc = getIntent().getStringExtra(extraDialogDesc);

        confirmView = findViewById(R.id.exit_confirm_view);
        cancelView = findViewById(R.id.exit_cancel_view);
        adContainer = findViewById(R.id.ad_frame);

        ImageView iconImageView = findViewById(R.id.icon_image_view);
        TextView titleView = findViewById(R.id.dialog_title_view);
        TextView titleBottomView = findViewById(R.id.dialog_title_bottom_view);

        if (0 == iconId){
            iconImageView.setVisibility(View.GONE);
        }else {
            iconImageView.setImageResource(iconId);
        }
        // The same description is set on both title views.
        titleView.setText(dialogDesc);
        titleBottomView.setText(dialogDesc);

        confirmView.setOnClickListener(view -> {
            // The exit helper runs before the result is set and the activity finishes.
            ExitHelper.onExitConfirmed(BaseApplication.getContext());
            setResult(Activity.RESULT_OK);
            finish();
        });
        cancelView.setOnClickListener(view -> {
            // The JumpEvent is posted after finish is requested, with the function type that was
            // passed in, which may be null if the caller gave none.
            finish();
            EventBus.post(new JumpEvent(functionType));
        });
    }
}
