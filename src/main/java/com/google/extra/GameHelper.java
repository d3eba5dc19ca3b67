/*
 * Lazily created singleton that opens the SDK's pages on the Activity held by GameDialogManager.
 * Bonus and activity URLs go to PsWebView for a result, and the user agreement opens in a
 * WebDialog over a bundled asset. Update offers show an AlertDialog whose button views the
 * download URL. Every method casts the manager's context, so that context must be an Activity when
 * any of them runs.
 */
package com.google.extra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.dmservice.Defender;
import com.google.psoffers.PsWebView;

import unnamed.GameDialogManager;

public class GameHelper {
    private static GameHelper instance = null;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    private Activity getActivity() {
        return (Activity) GameDialogManager.getInstance().getContext();
    }

    // request code 1: the page's result comes back to GameDialogManager.activityOnActivityResult
    private void openWeb(String url) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, PsWebView.class);
        Defender info = new Defender();
        info.linkUrl = url;
        // Defender is Serializable, so it travels as extra "info", from which PsWebView reads
        // linkUrl.
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same path as openActivityWeb; both pages answer through request code 1.
     */
    public void openBonusWeb(String url) {
        openWeb(url);
    }

    public void openActivityWeb(String url) {
        openWeb(url);
    }

    public void openUserAgreement() {
        new WebDialog(getActivity(), "用户协议", "file:///android_asset/user_agreement.html").show();
    }

    // flag "1": a forced update, which can't be put off; the browser shows the download, so progressType is not used
    public void checkUpdate(String version, final String downurl, String tips, String flag, String progressType) {
        final Activity activity = getActivity();
        // Only the exact string "1" forces the update; null or any other flag gives an optional
        // dialog, since equals is called on the literal.
        boolean forced = "1".equals(flag);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A forced dialog can't be cancelled with back or an outside touch and gets no cancel
        // button, so its only exit is the update button.
        builder.setTitle("发现新版本" + version).setMessage(tips).setCancelable(!forced)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the URL hands the download to whichever app views it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downurl)));
                    }
                });
        if (!forced) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
