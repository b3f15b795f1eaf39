/*
 * Fills item views for a list of Processing.ModelBean entries through GVPAdapter's bind hook; the
 * superclass gets the item layout resource and the data in the constructor. Each view shows the
 * entry's icon text, parsed as HTML, and its trimmed project name. A tap on the content area
 * reports the entry's id and trimmed project name to the OnClickListener given at construction.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.UI.Help.IconView;
import com.belvabex.gvp.adapter.GVPAdapter;

import java.util.List;

public class IndexTypeAdapter extends GVPAdapter<Processing.ModelBean>  {
    private Context context;
    private int[] img;
    private OnClickListener listener;

    public IndexTypeAdapter(Context context,int itemResource, List<Processing.ModelBean> data, OnClickListener listener) {
        super(itemResource, data);
        this.img = new int[]{
                R.mipmap.chongya,
                R.mipmap.suliao,
                R.mipmap.yazhu,
                R.mipmap.duanzao,
                R.mipmap.fenmou,
                R.mipmap.taoci,
                R.mipmap.xiangjiao,
                R.mipmap.boli,
                R.mipmap.zhuzao,
                R.mipmap.qita,
                R.mipmap.qiebian,

        };
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void bind(View view, int position, Processing.ModelBean data) {
        LinearLayout content = view.findViewById(R.id.content);
        IconView image = view.findViewById(R.id.image);
        TextView text = view.findViewById(R.id.text);

        // When the entry has no icon, the icon view's text is left as it was.
        if (data.getIcon() != null){
            image.setText(Html.fromHtml(data.getIcon()));
        }

        text.setText(data.getProject().trim());

        content.setOnClickListener((v)->{
            listener.onClick(data.getId(), data.getProject().trim());
        });
    }

    /**
     * Receives the entry id and the project name with surrounding whitespace removed.
     */
    public interface OnClickListener{
        public void onClick(String id, String project);
    }
}
