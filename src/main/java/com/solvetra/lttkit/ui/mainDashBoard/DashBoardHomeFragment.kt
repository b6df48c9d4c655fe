/*
 * Builds the dashboard home screen from three view models assigned from outside. Account and
 * payment models are bound into the layout, the host DashBoardActivity serves as the actions
 * target, and a list shows at most three sessions. The payment and session models are added as
 * lifecycle observers of this fragment. Pulling to refresh reloads all three sources, attaches the
 * one-shot sessions observer again and hides the indicator after a fixed 600 ms.
 */
package com.solvetra.lttkit.ui.mainDashBoard

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvetra.lttkit.binding.AccountBinding
import com.solvetra.lttkit.models.ViewState
import com.solvetra.lttkit.ui.adapter.SessionAdapter
import com.solvetra.lttkit.viewModels.AccountViewModel
import com.solvetra.lttkit.viewModels.PaymentViewModel
import com.solvetra.lttkit.viewModels.SessionsViewModel
import ltttoolkit.mk.ly.R

class DashBoardHomeFragment : Fragment(){

    lateinit var binding: AccountBinding
    /**
     * Created once per fragment instance, so it outlives view recreation, and rows from earlier
     * deliveries stay until clearRecords runs.
     */
    private val sessionsAdapter = SessionAdapter()

    var sessionsViewModel: SessionsViewModel? = null
    set(value) {
        field = value
    }

    var paymentViewModel: PaymentViewModel? = null
    set(value) { field = value }

    var accountViewModel: AccountViewModel? = null
    set(value) { field = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{

        val vb = inflater.inflate(R.layout.fragment_dash_board, container, false)
        // bind returns null when the view is not a data-binding layout, which the !! turns into a
        // crash.
        val root: AccountBinding = DataBindingUtil.bind<AccountBinding>(vb)!!
        binding = root

        return binding.root
    }

    /**
     * clears the current sessions, then shows at most the first three sessions
     * delivered by the view model and stops observing the sessions live data
     */
    private fun observeSessions(){
        sessionsViewModel?.sessionsLiveData?.apply {
            // observe delivers the current value at once, so dropping the old value (the list itself
            // stays whole) makes that first delivery null.
            value = null
            observe(this@DashBoardHomeFragment, object : Observer<List<ViewState>>{
                override fun onChanged(t: List<ViewState>?) {
                    t?.run {
                        // Old rows are dropped only when a non-empty list arrives, so a null or
                        // empty delivery leaves the shown rows as they are.
                        if(size > 0) sessionsAdapter.clearRecords()
                        // Example: 5 sessions give num_items 3 and subList(0, 3), which is indexes
                        // 0 to 2, while 2 sessions give both rows.
                        val num_items = if(size <= 3) size else 3
                        sessionsAdapter.addRecords(subList(0, num_items))
                    }
                    // removeObservers drops every observer this fragment owns on that live data,
                    // which includes any left over from earlier refreshes.
                    if (t?.isEmpty() == false) sessionsViewModel?.sessionsLiveData?.removeObservers(this@DashBoardHomeFragment)
                }
            })
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?){
        super.onActivityCreated(savedInstanceState)
        (activity as DashBoardActivity).setToolbarTitle(getString(R.string.dashboard))

        binding.accountModel = accountViewModel
        binding.paymentModel = paymentViewModel
        // The host must be a DashBoardActivity, or this cast throws.
        binding.actions = (activity as DashBoardActivity)

        paymentViewModel?.apply {
            // The model then receives this fragment's lifecycle events, not just the view's.
            lifecycle.addObserver(this)
        }

        binding.sessionsModel = sessionsViewModel
        sessionsViewModel?.apply {
            lifecycle.addObserver(this)
        }

        binding.dbSessionsRv.adapter = sessionsAdapter
        binding.dbSessionsRv.layoutManager = LinearLayoutManager(context)

        // Observation must be attached again on each refresh because the observer removes itself
        // after the first delivery that holds sessions.
        observeSessions()

        binding.swipeRefresh.setOnRefreshListener {
            accountViewModel?.loadAccount()
            paymentViewModel?.getPaymentRecords()
            sessionsViewModel?.getSessions()
            observeSessions()
            // The indicator is turned off after 600 ms whether or not the three loads have
            // finished.
            binding.swipeRefresh.postDelayed(object : java.lang.Runnable {
                override fun run(){
                    binding.swipeRefresh.isRefreshing = false
                }
            }, 600)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
