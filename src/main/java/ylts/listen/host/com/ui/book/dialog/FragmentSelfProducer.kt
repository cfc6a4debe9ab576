/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package ylts.listen.host.com.ui.book.dialog

import androidx.fragment.app.Fragment

class FragmentSelfProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
