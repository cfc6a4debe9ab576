/*
 * Holds a card's id, price string and month count and moves it through a Parcel, where
 * writeToParcel and CREATOR must agree on the order string, string, int.
 */
package ylts.listen.host.com.bean.vo

import android.os.Parcel
import android.os.Parcelable

data class CardVO(
    val id: String,
    val cardPrice: String,
    val cardMonth: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardVO> {
            // A null id or price in the Parcel makes the !! assertion throw.
            override fun createFromParcel(parcel: Parcel) = CardVO(
                id = parcel.readString()!!,
                cardPrice = parcel.readString()!!,
                cardMonth = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CardVO?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(cardPrice)
        writeInt(cardMonth)
    }
}
