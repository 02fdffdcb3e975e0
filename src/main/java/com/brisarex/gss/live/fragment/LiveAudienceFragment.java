/*
 * Viewer overlay with a back button and a close button, each forwarding its click to the host
 * through FragmentCallBack. Closing first shows a confirmation dialog, and the host's
 * closeLiveClick runs only from that dialog's close callback.
 */
package com.brisarex.gss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brisarex.gss.R;
import com.brisarex.gss.live.custom.LiveCloseDialog;

public class LiveAudienceFragment extends Fragment implements View.OnClickListener {
    private ImageView btn_close, btn_back;

    /**
     * May be null; then back does nothing, and close only shows the dialog.
     */
    private FragmentCallBack fragmentCallBack;

    public interface FragmentCallBack {
        void onBackClick();   //返回

        void closeLiveClick();  //关闭直播间
    }

    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_live_audience, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {  //关闭直播间
            // A fresh confirmation dialog is built on every click rather than cached.
            new LiveCloseDialog(getActivity())
                    .builder()
                    .setTitle("确定退出直播吗？")
                    .setClickCallBack(new LiveCloseDialog.ClickCallBack() {
                        @Override
                        public void close() {
                            // Reached only through the dialog's close callback, never directly
                            // from the button.
                            if (fragmentCallBack != null) {
                                fragmentCallBack.closeLiveClick();
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.btn_back) {  //返回
            // Back goes straight to the host with no confirmation.
            if (fragmentCallBack != null) {
                fragmentCallBack.onBackClick();
            }
        }
    }

}
