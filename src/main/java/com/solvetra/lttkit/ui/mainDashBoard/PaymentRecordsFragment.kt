/*
 * Lists the payment history of the host DashBoardActivity's payment view model. Each records
 * update replaces the whole adapter contents. The swipe refresh indicator follows the model's
 * loading flag through a property callback, which is kept so onDestroyView can remove it. Pulling
 * to refresh asks the model for the records again.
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
import com.solvetra.lttkit.binding.PaymentRecordsBinding
import com.solvetra.lttkit.models.UsageRecord
import com.solvetra.lttkit.ui.adapter.PaymentAdapter
import com.solvetra.lttkit.viewModels.PaymentViewModel
import ltttoolkit.mk.ly.R

class PaymentRecordsFragment : Fragment(){

    lateinit var binding: PaymentRecordsBinding
    /**
     * Assigned in onActivityCreated, and onDestroyView relies on that having happened.
     */
    lateinit var paymentViewModel: PaymentViewModel
    /**
     * Held so that the same callback instance can be unregistered; otherwise the model would keep
     * calling into a destroyed view's binding.
     */
    private var loadingCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{

        val vb = inflater.inflate(R.layout.fragment_payment_records, container, false)
        val root: PaymentRecordsBinding = DataBindingUtil.bind<PaymentRecordsBinding>(vb)!!
        binding = root

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?){
        super.onActivityCreated(savedInstanceState)

        (activity as DashBoardActivity).setToolbarTitle(getString(R.string.payment_history_menu))

        paymentViewModel = (activity as DashBoardActivity).paymentViewModel
        binding.paymentModel = paymentViewModel
        binding.paymentRecordRecycler.layoutManager = LinearLayoutManager(context)
        // A new adapter is made for each view, so a recreated view starts empty until records are
        // delivered.
        val paymentAdapter = PaymentAdapter()
        binding.paymentRecordRecycler.adapter = paymentAdapter
        // The observer is bound to this view's lifecycle and is removed once the view is destroyed.
        paymentViewModel.records.observe(viewLifecycleOwner, PaymentRecordsObserver(paymentAdapter))
        binding.swipRefreshPayment.setOnRefreshListener {
            paymentViewModel.getPaymentRecords()
        }
        paymentViewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cast assumes the sender is the loading ObservableBoolean, the only
                // observable this callback is added to.
                binding.swipRefreshPayment.isRefreshing = (sender as ObservableBoolean).get()
            }
        }.also { loadingCallback = it })

    }

    /**
     * A nested class holds only the adapter and no reference to the fragment.
     */
    private class PaymentRecordsObserver(val adapter: PaymentAdapter) : Observer<List<UsageRecord>>{
        override fun onChanged(t: List<UsageRecord>?) {
            updateRecords(t)
        }
        fun updateRecords(records: List<UsageRecord>?){
            // A null delivery is ignored, while an empty list replaces the rows with nothing.
            records?.run {
                adapter.replaceRecords(records)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingCallback?.let { paymentViewModel.loading.removeOnPropertyChangedCallback(it) }
    }
}
