/*
 * Seeds the database from DBModule with downloaded chapters of one book and writes their files,
 * then drives DownloadActivity and DownloadChapterActivity. A chapter's file sits under
 * AppData.FILE_PATH, named by the MD5 of its chapter id with a ".yl" suffix, the same path the
 * tests check after deletion. The first test opens the book and deletes it whole, expecting every
 * chapter row and file gone. The second deletes one chapter from the book's chapter list and
 * expects one row to remain.
 */
package ylts.listen.host.com.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.caltanix.caltanix.util.UtilMD5Encryption
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import java.io.File

/** download shortcut: downloaded books, opening one, deleting one with its files. */
@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every chapter belongs to book "101" with the same title; the chapter id is 1010000 +
     * position, so chapter(1) has id "1010001".
     */
    private fun chapter(position: Int) = DBChapter(
        "101", (1010000 + position).toString(), "第${position}集", "", 16044, "5", 16044, 16044, "2026-12-13", 4,
        "雾港夜话", "", "林间声", "300", position, 1, 0, 1
    )

    @Test
    fun downloadedBooksOpenAndDeleteWithTheirFiles() {
        val db = DBModule().provideDb(app)
        val chapters = listOf(chapter(1), chapter(2))
        // The files must follow the app's naming, or the deletion check would pass without the app
        // touching them.
        val files = chapters.map { File(AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(it.chapterId) + ".yl") }
        runBlocking { db.dbChapterDao().batchInsert(chapters) }
        // Only the files' existence is checked later, so their content is arbitrary.
        files.forEach { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(16)) }

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Two chapters of one book show as a single row.
        waitUntil { list.adapter?.itemCount == 1 }
        // measure(0, 0) leaves both sizes unspecified; the layout then binds the first row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("雾港夜话", row.findViewById<TextView>(R.id.tv_title).text.toString())
        row.performClick()
        // Opening a downloaded book starts its chapter list screen.
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(DownloadChapterActivity::class.java.name, open.component?.className)

        row.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion does not finish with the click, so the test polls the DAO until book "101" has
        // no chapters.
        waitUntil { runBlocking { db.dbChapterDao().getDBChapterListByBookId("101") }.isEmpty() }
        // All of the book's chapter files are removed along with its rows.
        assertTrue(files.none { it.exists() })
        assertFalse(runBlocking { db.dbChapterDao().getDBChapterListByBookId("101") }.isNotEmpty())
    }

    @Test
    fun downloadedChaptersOfABookDeleteOneWithItsFile() {
        val session = StandInSession()
        val db = DBModule().provideDb(app)
        val chapters = listOf(chapter(1), chapter(2))
        val file = File(AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapters[0].chapterId) + ".yl")
        runBlocking { db.dbChapterDao().batchInsert(chapters) }
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))

        val intent = Intent().putExtra("data", chapters[0])
        // The chapter passed as the "data" extra tells the screen which book's chapters to list.
        val activity = Robolectric.buildActivity(DownloadChapterActivity::class.java, intent).setup().get()
        val total = activity.findViewById<TextView>(R.id.tv_total)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The total text shows the book's chapter count, two here, once loading is done.
        waitUntil { total.text == "集数：2" }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        // Row 0 is chapter 1, whose file the test wrote; chapter 2 has no file.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // One of the two rows remains after the delete.
        waitUntil { runBlocking { db.dbChapterDao().getDBChapterListByBookId("101") }.size == 1 }
        assertFalse(file.exists())
        session.stop()
    }
}
