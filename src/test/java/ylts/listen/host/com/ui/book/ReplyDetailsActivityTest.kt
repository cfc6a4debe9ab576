/*
 * Seeds a reply through direct server calls, then opens ReplyDetailsActivity for that comment and
 * checks the reply list, a like, and a reply sent through SendMessDialog. The comment is the
 * second on book 101's first page, parsed with Gson into CommentVO and passed as the "data" extra.
 * The seeded reply "同感" is posted by user 10001 with commentsType 2 and commentsParentId set to
 * the comment's id.
 */
package ylts.listen.host.com.ui.book

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.bean.vo.CommentVO
import ylts.listen.host.com.ui.book.adapter.ReplyAdapter
import ylts.listen.host.com.ui.mine.StandInSession

/** comment details against the API stand-in: replies of a comment, like it, reply to a reply through SendMessDialog. */
@RunWith(RobolectricTestRunner::class)
class ReplyDetailsActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    @Test
    fun repliesLikeAndReply() {
        // login returns the user, and the comment query needs its uid.
        val user = session.login(context, "13900000002")
        val comments = session.call("GET", "queryComments", "bookId" to "101", "page" to "1", "size" to "20", "uid" to user.uid)
        // This reads data.list and takes index 1, the page's second comment.
        val comment = Gson().fromJson(comments["data"].asJsonObject["list"].asJsonArray[1], CommentVO::class.java)
        session.call("POST", "comments", "commentsType" to "2", "bookId" to "101", "commentsUserId" to "10001",
            "commentsContent" to "同感", "commentsParentId" to comment.commentId)

        val intent = Intent(context, ReplyDetailsActivity::class.java).putExtra("bookId", "101").putExtra("data", comment)
        val activity = Robolectric.buildActivity(ReplyDetailsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }
        val adapter = list.adapter as ReplyAdapter
        // The seeded reply must be the first row, which its content identifies.
        assertEquals("同感", adapter.data!![0].commentsContent)

        val support = activity.findViewById<TextView>(R.id.tv_support)
        // The like count is read before the click, so the test works from any starting number.
        val likes = support.text.toString().toInt()
        support.performClick()
        waitUntil { support.text.toString() == (likes + 1).toString() }

        activity.findViewById<TextView>(R.id.tv_reply).performClick() // the reply row's 回复: a reply to that reply
        // The dialog's view exists only once its transaction has run, so the wait is on the view,
        // not just the fragment.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("SendMessDialog") as DialogFragment?)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("SendMessDialog") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText("我也觉得")
        dialog.requireView().findViewById<TextView>(R.id.btn_send).performClick()
        // The new reply nests in the first reply's replyList rather than becoming a row of its
        // own.
        waitUntil { adapter.data!![0].replyList?.size == 1 }
        assertEquals("我也觉得", adapter.data!![0].replyList!![0].commentsContent)
    }
}
