/*
 * Lists the official's questionnaires grouped by day, each day a titled section, and opens one
 * when tapped. A refresh fetches OfficialQuestionnaires off the main thread. On the main thread it
 * ends the refresh indicator, groups the list with OfficialQuestionnaires.groupPerDay and orders
 * each day's group with sortByStatus. A tapped row hands its questionnaire to openQuestionnaire,
 * which passes it as a bundle argument to a new QuestionnaireFragment.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.datamodel.OfficialQuestionnairesEntity
import com.priverix.sportlinked.official.logic.OfficialQuestionnaires
import com.priverix.sportlinked.official.service.OfficialQuestionnaireService
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment
import com.priverix.sportlinked.questionnaire.logic.Questionnaire
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The questionnaires of the official per day, newest first; a questionnaire opens to be filled
 * in.
 */
class OfficialQuestionnairesFragment : RefreshableSubFragment() {

    private val adapter = QuestionnairesAdapter()

    override fun getTitle(): Int = R.string.official_questionnaires

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialQuestionnairesFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
    }

    /**
     * useCache goes to the caller factory, and the subscription is bound to the lifecycle through
     * autoDisposeConverter.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        HttpApiCallerFactory.entity(activity, useCache)
            .create(OfficialQuestionnaireService::class.java)
            .officialQuestionnaires
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<OfficialQuestionnaires>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: OfficialQuestionnaires) {
                    // Section order is the order groupPerDay returns. Each header is the first
                    // item's start time written as weekday, day and full month name with no year.
                    // This relies on every group holding at least one item, since it[0] on an
                    // empty group would throw.
                    adapter.setSections(OfficialQuestionnaires.groupPerDay(result.officialQuestionnaireList).map {
                        AdapterSection(DateUtil.createClientTimestampString(it[0].startDateTime, "EEEE d MMMM"), OfficialQuestionnaires.sortByStatus(it))
                    })
                }

                override fun getContextForObserver() = activity
            })
    }

    /**
     * ArgsUtil writes the questionnaire into a fresh Bundle under the Questionnaire type, so
     * QuestionnaireFragment reads it as a plain Questionnaire. The new screen is then shown
     * through openFragment.
     */
    private fun openQuestionnaire(questionnaire: Questionnaire) {
        val fragment = QuestionnaireFragment()
        fragment.arguments = Bundle().apply { putAll(ArgsUtil.asBundle(questionnaire, Questionnaire::class.java)) }
        openFragment(fragment)
    }

    inner class QuestionnairesAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, OfficialQuestionnairesEntity.OfficialQuestionnaire>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: OfficialQuestionnairesEntity.OfficialQuestionnaire) {
            holder.fill(item.title, item.subtitle)
            // Each bind sets a new click listener, so a recycled row opens the questionnaire it
            // currently shows.
            holder.itemView.setOnClickListener { openQuestionnaire(item) }
        }
    }
}
