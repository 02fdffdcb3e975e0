/*
 * Shows a list of messages as card rows, each with a title, a creation time and the message
 * content, reusing row views through a tagged holder.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private final List<MessageBean> list_da;
    private final Context context;

    public MessageAdapter(Context context, List<MessageBean> list_da) {
        this.list_da = list_da;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in that case.
        return list_da == null ? 0 : list_da.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers cannot get a message back through getItem and must index their own list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageBean listDataBean = list_da.get(position);
        MessageHolder messageHolder = null;
        if (convertView == null) {
            // Inflating with a null root means the layout params on the row's root element are not
            // applied by a parent here.
            convertView = View.inflate(context, R.layout.item_message, null);
            messageHolder = new MessageHolder();
            messageHolder.cardview = convertView.findViewById(R.id.cardview);
            messageHolder.tv_message_title = convertView.findViewById(R.id.tv_message_title);
            messageHolder.tv_date = convertView.findViewById(R.id.tv_date);
            messageHolder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(messageHolder);
        } else {
            messageHolder = (MessageHolder) convertView.getTag();
        }
        messageHolder.tv_message_title.setText(listDataBean.getMsgTitle());
        messageHolder.tv_date.setText(listDataBean.getCreateTime());
        messageHolder.tv_content.setText(listDataBean.getMessageContent());
        // The card's look is set in code on every bind rather than once at creation; these
        // CardView setters take pixel values, not dp.
        messageHolder.cardview.setRadius(10);
        messageHolder.cardview.setCardElevation(8);
        messageHolder.cardview.setContentPadding(5, 5, 5, 5);
        messageHolder.cardview.setPadding(5, 5, 5, 5);
        return convertView;
    }

    /**
     * Holds the four views of a row so that a recycled convertView skips findViewById.
     */
    public class MessageHolder {
        private CardView cardview;
        private TextView tv_message_title;
        private TextView tv_date;
        private TextView tv_content;
    }
}
