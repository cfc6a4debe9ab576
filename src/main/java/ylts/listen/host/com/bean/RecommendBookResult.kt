/*
 * Carries one recommended book's id, image, title and optional description, and flattens it into a
 * Parcel field by field so an equal object can be rebuilt from it.
 */
package ylts.listen.host.com.bean

import android.os.Parcel
import android.os.Parcelable

data class RecommendBookResult(
    val bookId: String,
    val bookImage: String,
    val bookTitle: String,
    val recommendDesc: String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendBookResult> {
            // Reads in the same order writeToParcel writes; a null in any of the first three
            // fields makes the !! assertion throw.
            override fun createFromParcel(parcel: Parcel) =
                RecommendBookResult(
                    bookId = parcel.readString()!!,
                    bookImage = parcel.readString()!!,
                    bookTitle = parcel.readString()!!,
                    recommendDesc = parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<RecommendBookResult?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(bookId)
        writeString(bookImage)
        writeString(bookTitle)
        // This is the only field that may be written as null.
        writeString(recommendDesc)
    }
}
