/*
 * Lists the user's delivery addresses with receiver name, phone and full address. Each row has two
 * actions: an edit link that opens EditAddressActivity with that address, and a set-default link
 * that sends a request to the server and, on success, reloads the whole list from the server. A
 * marker image shows on the chosen address when chooseAddressId is set, and on the default address
 * otherwise. Both network calls go through NetCenter and report back through Response callbacks; a
 * status code of "100000" means success.
 */
package com.brisarex.gss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.EditAddressActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller by reference; getAddressList clears this same list and refills it
     * from the server.
     */
    private List<AddressBean> myAddresses;
    /**
     * When null or empty, the marker falls back to the address flagged as default.
     */
    private String chooseAddressId;

    public AddressAdapter(Context context, List<AddressBean> myAddresses) {
        this.context = context;
        this.myAddresses = myAddresses;
        this.inflater = LayoutInflater.from(context);
    }

    public void setChooseAddressId(String chooseAddressId)
    {
        // Redraws at once so the marker moves to the newly chosen row.
        this.chooseAddressId = chooseAddressId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myAddresses.size();
    }

    @Override
    public Object getItem(int i) {
        return myAddresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (null == view) {
            // Rows are inflated once and then recycled; the holder in the tag avoids repeated view
            // lookups.
            view = inflater.inflate(R.layout.item_all_useraddress, null);
            viewHolder = new ViewHolder();
            viewHolder.text_user_name = view.findViewById(R.id.text_user_name);
            viewHolder.text_user_phone = view.findViewById(R.id.text_user_phone);
            viewHolder.text_user_detailAddress = view.findViewById(R.id.text_user_detailAddress);
            viewHolder.image_isdefault = view.findViewById(R.id.image_isdefault);
            viewHolder.text_address_edit = view.findViewById(R.id.text_address_edit);
            viewHolder.text_default_not = view.findViewById(R.id.text_default_not);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

       final AddressBean myAddress = myAddresses.get(i);
       viewHolder.text_user_name.setText(myAddress.getReceiverName());
       viewHolder.text_user_phone.setText(myAddress.getReceiverMobile());
       viewHolder.text_user_detailAddress.setText(myAddress.getAllAddr());
       // Listeners are set again on every bind so that a recycled row acts on its current address.
       viewHolder.text_address_edit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(context, EditAddressActivity.class);
               // The whole bean is passed as an intent extra, so AddressBean must be Serializable
               // or Parcelable.
               intent.putExtra("address",myAddress);
               context.startActivity(intent);
           }
       });
        viewHolder.text_default_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An isDefault of "1" marks the default address; tapping it again only shows a
                // toast and sends no request.
                if (myAddress.getIsDefault().equals("1"))
                {
                    ToastUtil.showSingleToast(context,"已经是默认地址");
                    return;
                }
                setDafaultAddress(myAddress.getId());
            }
        });

        if (myAddress.getIsDefault().equals("1"))
        {
            viewHolder.text_default_not.setText("默认");
        }else {
            viewHolder.text_default_not.setText("设为默认");
        }

        // With chooseAddressId "12", only the row whose id is "12" shows the marker, whether or
        // not it is the default; with no chosen id, only rows with isDefault "1" show it.
        if (TextUtils.isEmpty(chooseAddressId))
        {
            if (myAddress.getIsDefault().equals("1"))
            {
                viewHolder.image_isdefault.setVisibility(View.VISIBLE);
            }else {
                viewHolder.image_isdefault.setVisibility(View.GONE);
            }
        }else {
            if (chooseAddressId.equals(myAddress.getId()))
            {
                viewHolder.image_isdefault.setVisibility(View.VISIBLE);
            }else {
                viewHolder.image_isdefault.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private class ViewHolder {
        TextView text_user_name;
        TextView text_user_phone;
        TextView text_user_detailAddress;
        ImageView image_isdefault;
        TextView text_address_edit;
        TextView text_default_not;
    }

    /**
     * Sends the "user_address_default" action with firm id, token, address id, source, sign and
     * app version. On "100000" it reloads the list and shows a toast. On "100400" or "100401" it
     * sends the user to login, and on "300001" it starts the version update flow; any other code
     * only shows the server's status text. Complete and Fail do nothing, so a network failure
     * shows no message.
     */
    private void setDafaultAddress(String addressId)
    {
        new NetCenter<>().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).SetDafaultAddress("user_address_default", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        addressId,MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(context)), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData responseBean = (ResultsData) data;
                if (responseBean.getStatusCode().equals("100000"))
                {
                    getAddressList();
                    ToastUtil.showSingleToast(context,"设置默认成功");
                }else {
                    ToastUtil.showSingleToast(context,responseBean.getStatusStr());
                    if (responseBean.getStatusCode().equals("100400")
                            ||responseBean.getStatusCode().equals("100401"))
                    {
                        // Casts the context to Activity, so the adapter must be created with an
                        // Activity for these branches.
                        TokenInvalidUtils.gotoLogin((Activity) context);
                    }else if (responseBean.getStatusCode().equals("300001"))
                    {//版本更新
                        VersionUpdateUtil.getInstance().create((Activity) context);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable error) {

            }
        });
    }


    /**
     * Fetches the "user_address_show2" list and replaces the adapter's rows with the response
     * data.
     */
    private void getAddressList() {

        new NetCenter<>().GetNetCenter(context,RetrofitBuilder.CreateApi(MyApplication.isHttps).GetAddressList("user_address_show2", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(context)), new Response() {
            @Override
            public void OK(Object data) {
                ResultsList responseBean = (ResultsList) data;
                myAddresses.clear();
                // getData() is expected to be a list of AddressBean, since myAddresses is typed
                // that way.
                myAddresses.addAll(responseBean.getData());
                notifyDataSetChanged();
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable error) {

            }
        });
    }
}
