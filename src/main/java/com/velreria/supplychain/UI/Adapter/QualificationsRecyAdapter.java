/*
 * Keeps an editable list of qualification entries and shows them as numbered rows with an image, a
 * name and a validity. addDatas converts server beans into QualificaList entries and replaces all
 * rows. addData appends one entry, setData overwrites one in place, and removeData drops one.
 * getmData exposes the live list so callers can read the edited result.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Archives;
import com.velreria.supplychain.Request.Data.QualificaList;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class QualificationsRecyAdapter extends RecyclerView.Adapter<QualificationsRecyAdapter.ViewHolder> {
    public Context mContext;
    /**
     * This list object is never replaced; it is only cleared, refilled and edited in place.
     */
    public List<QualificaList> mData = new ArrayList<>();
    public QualificationsRecyAdapter(Context context) {
        mContext = context;
        notifyDataSetChanged();
    }

    public List<QualificaList> getmData() {
        return mData;
    }

    public void addDatas(List<Archives.DataBean.QualificationBean> qualification) {
        // Clearing first makes a reload replace the rows instead of appending to them.
        mData.clear();
        for (int i = 0; i<qualification.size(); i++){
            String section_id = String.valueOf(qualification.get(i).getSection_id());
            // Each bean must carry a non-null url and section, since their fields are read without
            // null checks.
            String path = qualification.get(i).getUrl().getPath();
            String name = qualification.get(i).getUrl().getName();
            // The raw validity goes through TimeUtil.getTime, and the formatted text is what the
            // row shows.
            String validity = TimeUtil.getTime(qualification.get(i).getValidity());
            String section = qualification.get(i).getSection().getSection();
            // Arguments go in the order section id, path, name, validity, section.
            QualificaList list = new QualificaList(section_id,path,name,validity,section);
            mData.add(list);
        }
        notifyDataSetChanged();
    }
    public void addData(QualificaList qualifi) {
        mData.add(qualifi);
        notifyDataSetChanged();
    }
    public void setData(int position,QualificaList qualifi){
        // Copies five fields onto the existing entry; the section id is not copied, so the entry
        // keeps its original one.
        mData.get(position).setName(qualifi.getName());
        mData.get(position).setSection(qualifi.getSection());
        mData.get(position).setUrl(qualifi.getUrl());
        mData.get(position).setValidity(qualifi.getValidity());
        mData.get(position).setUrlName(qualifi.getUrlName());
        notifyDataSetChanged();
    }
    public void removeData(int position){
        // Later rows shift up by one position.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.qualifcation_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QualificaList qualification = mData.get(position);
        String url = qualification.getUrl();
        // Shows R.mipmap.load as a thumbnail while the image at url loads.
        Glide.with(mContext).load(url).thumbnail(
                Glide.with(mContext).load(R.mipmap.load)
        ).into(holder.enclosure);
        // Numbering starts at 1, so position 0 shows "1".
        holder.num.setText(position+1+"");
        holder.time.setText(qualification.getValidity());
        holder.type.setText(qualification.getName());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView num,type,time;
        ImageView enclosure;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            type = itemView.findViewById(R.id.type);
            time = itemView.findViewById(R.id.time);
            enclosure = itemView.findViewById(R.id.enclosure);
        }
    }
}
