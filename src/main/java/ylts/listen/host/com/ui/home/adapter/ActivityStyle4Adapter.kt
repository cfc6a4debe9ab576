/*
 * Shows special-topic images two per row and opens HomeSpecialBookListActivity with the tapped
 * special's id and title. Each image's width and height are fixed from the screen width when a
 * holder is built. Every bind only loads the image and resets the click listener, and data must be
 * assigned before the list asks for its count.
 */
package ylts.listen.host.com.ui.home.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilDisplay
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.vo.HomeActivitySpecialListVO
import ylts.listen.host.com.ui.home.HomeSpecialBookListActivity

class ActivityStyle4Adapter(val mActivity: BaseActivity) :
    RecyclerView.Adapter<ActivityStyle4Adapter.ItemViewHolder>() {

    /**
     * Declared lateinit; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var data: List<HomeActivitySpecialListVO>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_main_page_list_item_4, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = data[position]
        UtilGlide.loadImg(vo.specialImage, holder.ivSpecialImg)
        holder.itemView.setOnClickListener {
            val bundle  = Bundle()
            // The id is stored with putInt, so it has to be read back as an int; getString on this
            // key returns null.
            bundle.putInt("specialId" , vo.specialId)
            bundle.putString("specialTitle" , vo.specialTitle)
            mActivity.intent(HomeSpecialBookListActivity::class.java , bundle)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivSpecialImg = itemView.findViewById<ImageView>(R.id.iv_special_img)
        /**
         * Runs once per holder; on a 1080-pixel screen where dip2px gives 90, width is (1080 - 90
         * - 30) / 2 = 480.
         */
        init {
            // two images per row, 170:100 aspect ratio
            val width =
                (UtilDisplay.getScreenWidth(itemView.context) - UtilDisplay.dip2px(
                    itemView.context,
                    30f
                )-30) / 2
            // Multiplying before dividing keeps precision in integer math: 480 * 100 / 170 gives
            // 282, while 480 / 170 * 100 would give 200.
            val height = width * 100 / 170

            // New FrameLayout params override the layout file's params for this image, dropping
            // any margins or gravity set there.
            val layoutParams = FrameLayout.LayoutParams(width, height)
            ivSpecialImg.layoutParams = layoutParams
        }
    }
}
