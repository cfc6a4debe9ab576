/*
 * Tests the 简介 tab of book details against the server that StandInSession runs. Comments are first
 * posted through session.call so the book has one more than a page. Then the screen is opened and
 * the tab's list, under fragment tag "f0", is checked. Row 0 is the header with the description
 * and host card, and comment rows follow. The steps share one screen and build on each other,
 * since the like, the new comment and the reply change what later rows hold.
 */
package ylts.listen.host.com.ui.book

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.book.adapter.CommentAdapter
import ylts.listen.host.com.ui.book.adapter.ReplyAdapter
import ylts.listen.host.com.ui.mine.StandInSession

/** the intro tab of book details against the API stand-in: description, host card, comments paged, like, write, reply, all replies. */
@RunWith(RobolectricTestRunner::class)
class BookIntroTabTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()


    @After
    fun tearDown() {
        session.stop()
    }


    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Writes [text] in the SendMessDialog the screen opened and sends it. */
    private fun send(activity: FragmentActivity, text: String) {
        val fm = activity.supportFragmentManager
        waitUntil { (fm.findFragmentByTag("SendMessDialog") as DialogFragment?)?.view != null }
        val dialog = (fm.findFragmentByTag("SendMessDialog") as DialogFragment).requireView()
        dialog.findViewById<EditText>(R.id.et_content).setText(text)
        dialog.findViewById<TextView>(R.id.btn_send).performClick()
        // The dialog closes itself after sending, and waiting for that keeps the next send from
        // finding the old one.
        waitUntil { fm.findFragmentByTag("SendMessDialog") == null }
    }

    @Test
    fun descriptionHostFollowAndComments() {
        session.login(context, "13900000001")
        // Each post answers data.commentId, and the id of the last one, 评论19, is kept for the
        // replies below.
        val posted = (1..19).map { // with the seed's two: 21 comments, one more than a page
            session.call("POST", "comments", "commentsType" to "1", "bookId" to "101", "commentsUserId" to "10002",
                "commentsContent" to "评论$it")["data"].asJsonObject["commentId"].asString
        }
        // Three replies, commentsType 2, are attached to 评论19 through commentsParentId.
        repeat(3) {
            session.call("POST", "comments", "commentsType" to "2", "bookId" to "101", "commentsUserId" to "10002",
                "commentsContent" to "回复$it", "commentsParentId" to posted.last())
        }

        val intent = Intent(context, BookDetailsActivity::class.java).putExtra("bookId", "101")
        val activity = session.open(BookDetailsActivity::class.java, intent)
        lateinit var list: RecyclerView
        waitUntil {
            // The fragment may not exist yet, so the check answers false until it does; 20 rows
            // make one full page.
            list = activity.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById(R.id.recycler_view) ?: return@waitUntil false
            (list.adapter as CommentAdapter?)?.data?.size == 20
        }
        val adapter = list.adapter as CommentAdapter
        val header = list.row(0)
        assertEquals("港口小城接连发生怪事，一位夜班广播员追查真相。", header.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("林间声", header.findViewById<TextView>(R.id.tv_host_nickname).text.toString())
        val focus = header.findViewById<TextView>(R.id.tv_focus)
        assertEquals("加关注", focus.text.toString())
        header.findViewById<View>(R.id.rl_focus).performClick()
        waitUntil { focus.text.toString() == "已关注" }

        // 19 posted + 2 seeded = 21, so the second page brings the one left over, a seeded
        // comment.
        list.row(adapter.itemCount - 1) // scrolled to the end: the next page comes
        waitUntil { adapter.data!!.size == 21 }
        assertEquals("开头就很抓人。", adapter.data!!.last().commentsContent)

        // Row 1 is the first comment under the header, 评论19.
        val support = list.row(1).findViewById<TextView>(R.id.tv_support) // the newest comment
        assertEquals("0", support.text.toString())
        support.performClick()
        waitUntil { list.row(1).findViewById<TextView>(R.id.tv_support).text.toString() == "1" }

        header.findViewById<TextView>(R.id.tv_comment).performClick()
        send(activity, "写得真好")
        // The new comment goes to the front of the data.
        waitUntil { adapter.data!![0].commentsContent == "写得真好" }

        // After the new comment, row 2 holds 评论19, the one with three replies.
        list.row(2).findViewById<TextView>(R.id.tv_reply).performClick() // the comment with three replies
        send(activity, "同意")
        val replies = list.row(2).findViewById<LinearLayout>(R.id.ll_reply_content)
        // Four children: three reply lines and then the 查看全部回复 link, while the details screen
        // lists all four replies.
        waitUntil { replies.childCount == 4 }
        val all = replies.getChildAt(3) as TextView
        assertEquals("查看全部回复", all.text.toString())
        all.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReplyDetailsActivity::class.java.name, started.component!!.className)
        val details = session.open(ReplyDetailsActivity::class.java, started)
        val replyList = details.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (replyList.adapter as ReplyAdapter?)?.data?.size == 4 }
        // The reply just sent comes first.
        assertEquals("同意", (replyList.adapter as ReplyAdapter).data!![0].commentsContent)
    }
}
