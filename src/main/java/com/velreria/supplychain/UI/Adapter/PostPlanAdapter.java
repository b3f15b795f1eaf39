/*
 * Holds an editable, ordered list of plan entries whose ids are their 1-based positions, stored as
 * strings. addData with separate fields assigns the next id from a counter. editData finds an
 * entry at index id minus one. removeData renumbers the remaining entries so each id stays equal
 * to position plus one. Each row shows the title, the id, a color swatch parsed from the color
 * string, and the start and end on two lines.
 */
package com.velreria.supplychain.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.postPlan;

import java.util.ArrayList;
import java.util.List;

public class PostPlanAdapter extends RecyclerView.Adapter<PostPlanAdapter.ViewHolder> {
    public Context mContext;
    public List<postPlan> mData = new ArrayList<>();
    /**
     * Next id to assign. It starts at 1, goes up in the field-based addData and down in
     * removeData. addData taking a ready postPlan does not change it.
     */
    public int id = 1;

    public PostPlanAdapter(Context context) {
        this.mContext = context;
        notifyDataSetChanged();
    }
    public List<postPlan> getmData() {
        return mData;
    }
    public void addData(postPlan data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData( String title, String start, String end,  String color) {
        postPlan data = new postPlan(title, start, end, id + "", color);
        id++;
        mData.add(data);
        notifyDataSetChanged();
    }
    public void editData( String title, String start, String end,  String color,String id) {
        // The id string is parsed as a number and used as index id − 1, so id "3" edits
        // mData.get(2). This relies on ids matching positions.
        mData.get(Integer.parseInt(id)-1).setColor(color);
        mData.get(Integer.parseInt(id)-1).setTitle(title);
        mData.get(Integer.parseInt(id)-1).setStart(start);
        mData.get(Integer.parseInt(id)-1).setEnd(end);
        notifyDataSetChanged();
    }


    /**
     * Example: removing position 1 from ids 1, 2, 3 renumbers the rest as 1, 2, and the counter
     * moves from 4 to 3.
     */
    public void removeData(int position) {
        id--;
        mData.remove(position);
        // Renumber the remaining plans from 1
        int id = 0;
        for (postPlan postPlan : mData) {
            id++;
            postPlan.setId(id + "");
        }
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_plan, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final postPlan data = mData.get(position);

        holder.title.setText(data.getTitle());
        holder.number.setText(data.getId());
        // color must be a string Color.parseColor accepts, such as #RRGGBB. Anything else throws
        // during bind.
        holder.color.setBackgroundColor(Color.parseColor(data.getColor()));

        // Start and end are joined with a dash and a line break, so the end time sits on a second
        // line.
        holder.time.setText(data.getStart() + "-\n" + data.getEnd());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, number, time, color;

        public ViewHolder(@NonNull View v) {
            super(v);
            number = v.findViewById(R.id.num);
            title = v.findViewById(R.id.title);
            color = v.findViewById(R.id.color);
            time = v.findViewById(R.id.time);
        }

    }
}
