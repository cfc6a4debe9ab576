/*
 * Lists TimerVO choices by name and passes a tapped item to an optional TimerCallBackListener. The
 * item reaches the click handler through the name view's tag, so one ItemOnClickListener serves
 * every row.
 */
package ylts.listen.host.com.ui.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ylts.listen.host.com.R
import ylts.listen.host.com.bean.vo.TimerVO

class TimerAdapter :RecyclerView.Adapter<TimerAdapter.ItemViewHolder>(){

    private val itemOnClickListener = ItemOnClickListener()
    var data: List<TimerVO> ? =null
    var listener: TimerCallBackListener?= null

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tvName = itemView.findViewById(R.id.tv_name) as AppCompatTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_timer_item,parent,false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null data list shows zero rows, so the !! in onBindViewHolder is reached only once
        // data is set.
        return data?.size?:0
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data!![position]
        holder.tvName.text = vo.name
        holder.tvName.tag = vo
        // The same listener instance is used for all rows; rebinding only replaces the tag.
        holder.tvName.setOnClickListener(itemOnClickListener)
    }


    interface TimerCallBackListener{
        fun callBack(vo: TimerVO)
    }

    inner class ItemOnClickListener: View.OnClickListener{
        override fun onClick(v: View?) {
            val vo = v!!.tag as TimerVO
            // With no listener assigned, the tap is ignored.
            if(listener!=null){
                listener!!.callBack(vo)
            }
        }
    }
}
