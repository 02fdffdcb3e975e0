package crm.guss.com.netcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import crm.guss.com.netcenter.Event.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a request of ApiService and hands its answer to the Response on the main thread:
 * OK with the parsed answer, Fail with the error, Complete at the end. The form with a Context
 * shows a loading dialog while the request runs.
 */
public class NetCenter<T> {

    public NetCenter() {
    }

    public NetCenter(Context context) {
    }

    public void GetNetCenter(Observable<?> observable, Response response) {
        GetNetCenter(null, observable, response);
    }

    public void GetNetCenter(Context context, Observable<?> observable, Response response) {
        final Dialog dialog = context instanceof Activity && !((Activity) context).isFinishing()
                ? createLoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dismiss(dialog);
                        response.Complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(dialog);
                        response.Fail(e);
                    }

                    @Override
                    public void onNext(Object t) {
                        response.OK(t);
                    }
                });
    }

    public Dialog createLoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }
}
