/*
 * Room entity for the TempChapter table, keyed by chapterId, that also implements Parcelable by
 * hand so it can be written to and rebuilt from a Parcel. writeToParcel writes the fields in
 * constructor order, and Creator reads them back in that same order. Adding, removing or
 * reordering a field therefore means changing both lists together.
 */
package ylts.listen.host.com.db.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TempChapter")
data class DBTempChapter(
    val bookId: String,
    @PrimaryKey
    val chapterId: String,
    val chapterTitle: String,
    var chapterUrl: String,
    val chapterSize: Long,
    val chapterPrice: String,
    var size: Long,
    var completeSize: Long,
    val time: String,
    var state: Int,
    val bookTitle: String,
    val bookImage: String,
    val bookHost: String,
    val bookPrice: String,
    val position: Int,
    val chapterFreeStatus: Int,
    val isCard: Int,
    val page: Int,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values are written with no null markers, and every string field is non-null, which the !!
     * reads in createFromParcel rely on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bookId)
        writeString(chapterId)
        writeString(chapterTitle)
        writeString(chapterUrl)
        writeLong(chapterSize)
        writeString(chapterPrice)
        writeLong(size)
        writeLong(completeSize)
        writeString(time)
        writeInt(state)
        writeString(bookTitle)
        writeString(bookImage)
        writeString(bookHost)
        writeString(bookPrice)
        writeInt(position)
        writeInt(chapterFreeStatus)
        writeInt(isCard)
        writeInt(page)
    }

    class Creator : Parcelable.Creator<DBTempChapter> {
        /**
         * Reads values by position into the constructor. A type or order mismatch with
         * writeToParcel shifts every later field, and a null string read throws.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            DBTempChapter(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readLong(),
                readString()!!,
                readLong(),
                readLong(),
                readString()!!,
                readInt(),
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readInt(),
                readInt(),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<DBTempChapter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DBTempChapter> = Creator()
    }
}
