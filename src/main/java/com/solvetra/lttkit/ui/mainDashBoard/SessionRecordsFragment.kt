/*
 * Shows the full session history from the host DashBoardActivity's sessions view model, with
 * paging. Pulling the SwipyRefreshLayout loads the next page only when the model reports more
 * pages and is not already loading. Each delivered list is appended to the adapter. The refresh
 * indicator mirrors the model's loading flag through a callback that is removed in onDestroyView,
 * and the model is also added as a lifecycle observer of this fragment.
 */
package com.solvetra.lttkit.ui.mainDashBoard

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.solvetra.lttkit.binding.SessionsBinding
import com.solvetra.lttkit.models.ViewState
import com.solvetra.lttkit.ui.adapter.SessionAdapter
import com.solvetra.lttkit.viewModels.SessionsViewModel
import ltttoolkit.mk.ly.R

class SessionRecordsFragment : Fragment(){

    lateinit var binding: SessionsBinding

    var sessionsViewModel: SessionsViewModel? = null
    private var loadingCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_records, container, false) as SessionsBinding

        // The model is fetched here so that the binding has it before the view is returned.
        sessionsViewModel = (activity as DashBoardActivity).sessionsViewModel

        binding.sessionsModel = sessionsViewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?){
        super.onActivityCreated(savedInstanceState)

        (activity as DashBoardActivity).setToolbarTitle(getString(R.string.sessions_history))

        val layoutManager = LinearLayoutManager(context)
        binding.sessionsRV.layoutManager = layoutManager
        // A fresh adapter per view means appended pages start from an empty list.
        val adapter = SessionAdapter()
        sessionsViewModel?.let {
            lifecycle.addObserver(it)
        }
        binding.sessionsRV.adapter = adapter
        binding.swipeRefreshSessions.setOnRefreshListener(object : SwipyRefreshLayout.OnRefreshListener{
            override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
                sessionsViewModel?.let {
                    // With more pages and a load already running, nothing happens and the loading
                    // callback handles the indicator; with no more pages, the indicator is stopped
                    // here because no load will end it.
                    if(it.hasMore.get()) {
                        if(!it.loading.get()) it.loadNextPage()
                    } else {
                        binding.swipeRefreshSessions.isRefreshing = false
                    }
                }
            }
        })
        sessionsViewModel?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cast assumes the sender is the loading ObservableBoolean this callback is
                // registered on.
                binding.swipeRefreshSessions.isRefreshing = (sender as ObservableBoolean).get()
            }
        }.also { loadingCallback = it })
        // observe delivers the current value at once, and getSessions above asks for page 1 again,
        // so dropping the old value (the list itself stays whole) keeps those rows from showing twice.
        sessionsViewModel?.sessionsLiveData?.value = null
        sessionsViewModel?.sessionsLiveData?.observe(viewLifecycleOwner, SessionRecordsObserver(adapter))

    }

    /**
     * Lists are appended, not replaced, so a delivered list that repeats earlier rows shows them
     * twice.
     */
    private class SessionRecordsObserver(val adapter: SessionAdapter) : Observer<List<ViewState>?> {
        override fun onChanged(list: List<ViewState>?) {
            list?.let {
                adapter.addRecords(list)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The saved instance is needed to unregister, since the model outlives this view.
        loadingCallback?.let { sessionsViewModel?.loading?.removeOnPropertyChangedCallback(it) }
    }


}
