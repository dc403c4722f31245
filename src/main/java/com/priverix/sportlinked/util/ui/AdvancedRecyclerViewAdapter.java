/*
 * Flattens a list of sections into one RecyclerView row sequence: an optional header, then for
 * each section an optional title, its items, interleaved ads and an optional add button,
 * placeholder rows for empty or failed loads, and an optional footer. No row map is stored;
 * locateItem, getSectionOffset and getSectionItemCount walk the sections again on every call.
 * getItemViewType, getItemId and onBindViewHolder each repeat the same ad-skipping walk, so they
 * agree on which row is an ad and which collapsed group a content row shows. Neighbouring elements
 * that shouldCollapse accepts are shown as one collapsed row; tapping it records its elements in
 * expandedItems and refreshes the list. getItemCount reports zero until setSections or setError
 * runs, and both of them also create the boundAdPositions set that binding fills and reloadAds
 * reads.
 */
package com.priverix.sportlinked.util.ui;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.model.AdCellModel;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.analytics.AnalyticsScreenName;
import com.priverix.sportlinked.util.ThrowableExtension;
import com.priverix.sportlinked.viewholder.AddViewHolder;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.AddViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * VH is the holder type the subclass creates for ordinary content rows and T is the element type.
 * A subclass must implement onCreateContentViewHolder and onBindContentViewHolder, and it must
 * also override the header and footer hooks if it turns those rows on.
 */
public abstract class AdvancedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Besides real ad slots, getItemViewType also returns this code for any row that maps to
         * no content, title, placeholder or add button.
         */
        public static final int VIEWTYPE_AD = 0x2A;
        /**
         * Default result of getContentItemViewType, which routes a row to
         * onCreateContentViewHolder.
         */
        public static final int VIEWTYPE_CONTENT = 0x2B67;
        /**
         * When true, row 0 is the header and every other lookup first subtracts one
         * (getHeaderOffset). getHeaderLayout and onBindHeaderViewHolder throw unless a subclass
         * overrides them.
         */
        public boolean supportsHeader;
        public boolean supportsFooter = false;
        /**
         * Replaced wholesale by setSections, which keeps the caller's list rather than a copy.
         * getItemCount treats null as no sections.
         */
        public List<AdapterSection<T>> sections = new ArrayList<>();
        /**
         * Gate for getItemCount: it stays 0 until setSections or setError sets this flag.
         */
        protected boolean didCallSetSections = false;
        /**
         * Read by getItemViewType to choose between connection-error, server-error and no-results
         * placeholders. setSections clears it and setError sets it.
         */
        public Throwable error;
        public AnalyticsScreenName screenName;
        /**
         * Only stored and read through setScrolling and isScrolling.
         */
        public boolean scrolling;
        // Rows: optional header, then per section an optional title, its items, ads and add button,
        // then an optional footer.
        // Other view types: 314 header, 31415 footer, 1337 section title, 808 section without results,
        // 1984 no results, 2000 connection error, 2001 server error, 2007 add button, 5107 collapsed group.

        public AdCellModel[] ads = new AdCellModel[0];
        /**
         * Leaders and members of groups the user expanded. collapseItems looks them up with
         * contains, which uses equals, and absorbs no followers into a group whose leader is in
         * this list.
         */
        public final List<Object> expandedItems = new ArrayList<>();
        /**
         * Caps the section rows that getItemCount reports; section titles are not counted against
         * it. setLimit sets it, and Integer.MAX_VALUE means no cap.
         */
        public int adLimit = Integer.MAX_VALUE;

        /**
         * Stable ids are switched on in the constructor, so each row needs an id that follows its
         * content. Section titles use the title hash, the header and footer use fixed ids, and
         * placeholder and add rows fall back to the RecyclerView default id.
         */
        @Override
        public long getItemId(int position) {
                int viewType = getItemViewType(position);
                if (viewType == 1337)
                        return locateItem(position).section.getTitle().hashCode();
                if (viewType == 314)
                        return getItemIdHeader();
                if (viewType == 31415)
                        return getItemIdFooter();
                if (viewType == 1984
                        || viewType == 808
                        || viewType == 2007)
                        return super.getItemId(position);
                // Sections are searched with the header row removed.
                SectionLocation location = locateItem(position - getHeaderOffset());
                int positionInSection = location.offset;

                if (location.section != null) {
                        int offset = getSectionOffset(location.section);
                        // The title occupies offset 0, so item rows start one lower.
                        if (location.section.getTitle() != null)
                                positionInSection--;

                        // Skips ad rows that come before this row in the section. An ad whose
                        // position is p appears after the p-th collapsed row counted over all
                        // sections. Example with offset 0 and ads at 2 and 5: rows 0 and 1 are
                        // groups 0 and 1, row 2 is an ad, and rows 3 to 5 are groups 2 to 4. Row 6
                        // drops to 5 after the first ad, equals the second ad's position and is an
                        // ad. The loop breaks at the first later ad, so it relies on ads sorted by
                        // ascending position.
                        for (AdCellModel ad : ads) {
                                int realAdPos = 0;
                                if (ad != null) {
                                        realAdPos = ad.getPosition() - offset;
                                }
                                // Null slots and ads at or before the start of this section give
                                // realAdPos <= 0 and are ignored.
                                if (realAdPos > 0) {
                                        if (realAdPos < positionInSection) {
                                                positionInSection--;
                                        } else if (realAdPos == positionInSection) {
                                                // The ad's id follows the ad content, so reloading
                                                // different content into the same slot changes the
                                                // row id.
                                                return ad.getAd().hashCode();
                                        } else {
                                                break;
                                        }
                                }
                        }
                        // When viewType is an ad here, the ad was not found inside the section and
                        // the code below looks for a trailing forced-visible ad instead.
                        List<CollapsedGroup> collapsed = collapseItems(location.section.getElements());
                        if (viewType != VIEWTYPE_AD) {
                                try {
                                        CollapsedGroup group = collapsed.get(positionInSection);
                                        // A single element uses its own id. A collapsed group
                                        // takes the id of its first absorbed element, so once the
                                        // group is expanded the leader row gets a new id.
                                        if (group.collapsedItems.isEmpty())
                                                return getItemId((T) group.leader);
                                        else
                                                return getItemId((T) group.collapsedItems.get(0));
                                } catch (Exception e) {
                                        // Any failure, such as an index past the group list, is
                                        // logged and the row gets id -1.
                                        Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
                                        return -1;
                                }
                        }
                }

                // size becomes the number of rows left between this row and the footer. Example:
                // 10 rows with a footer, position 7 gives size 9 - 8 = 1. The ad array is then
                // walked from the end, with each slot using up one row whether or not it is forced
                // visible, so the last row before the footer maps to the last slot. Here the
                // second-to-last slot would match.
                int size = getItemCount();
                if (supportsFooter)
                        size--;
                size -= position + 1;
                for (int i = ads.length - 1; i >= 0; i--) {
                        if (ads[i] != null && ads[i].isForcedVisible() && size == 0)
                                return ads[i].hashCode();
                        size--;
                }
                return super.getItemId(position);
        }

        /**
         * Final so that the type always matches the layout logic used for ids and binding. The
         * footer is tested before the header, so with both on and only two rows, row 1 is the
         * footer.
         */
        @Override
        public final int getItemViewType(int position) {
                if (supportsFooter && position == getItemCount() - 1)
                        return 31415;
                if (supportsHeader) {
                        if (position == 0)
                                return 314;
                        position--;
                }
                SectionLocation location = locateItem(position);
                // No matching section, or no sections at all. Row 0 becomes a placeholder and any
                // later row is treated as an ad.
                if (location.section == null || sections.isEmpty()) {
                        // The no-internet check comes before the general error check, so
                        // connection failures get the connection layout rather than the server
                        // one.
                        if (position == 0 && ThrowableExtension.isNoInternetException(error)) {
                                return 2000;
                        } else if (position == 0 && error != null) {
                                return 2001;
                        } else if (position == 0)
                                return 1984;
                        else
                                return VIEWTYPE_AD;
                }

                int positionInSection = location.offset;
                if (location.section.getTitle() != null) {
                        if (positionInSection == 0)
                                return 1337;
                        positionInSection--;
                }
                // The whole else-if chain below belongs to this empty-section check.
                // getSectionItemCount gives an empty section one row, and an add button wins over
                // the error and no-results placeholders.
                if (location.section.getElements().isEmpty())
                        if (location.section.hasAddButton())
                                return 2007;
                        else if (positionInSection == 0 && ThrowableExtension.isNoInternetException(error)) {
                                return 2000;
                        } else if (positionInSection == 0 && error != null) {
                                return 2001;
                        } else if (positionInSection == 0)
                                return 808;
                        else
                                return VIEWTYPE_AD;

                // The same ad walk as in getItemId, so ad rows get the ad type here.
                int offset = getSectionOffset(location.section);
                for (AdCellModel ad : ads) {
                        int realAdPos = 0;
                        if (ad != null)
                                realAdPos = ad.getPosition() - offset;

                        if (realAdPos > 0) {
                                if (realAdPos < positionInSection) {
                                        positionInSection--;
                                } else if (realAdPos == positionInSection) {
                                        return VIEWTYPE_AD;
                                } else {
                                        break;
                                }
                        }
                }

                // Past the last collapsed group: the first row after it is the add button if the
                // section has one, and any further rows are ads counted by getSectionItemCount.
                if (positionInSection > collapseItems(location.section.getElements()).size() - 1) {
                        if (location.section.hasAddButton() && positionInSection == collapseItems(location.section.getElements()).size())
                                return 2007;
                        else
                                return VIEWTYPE_AD;
                }

                CollapsedGroup group = (CollapsedGroup) collapseItems(location.section.getElements()).get(positionInSection);
                if (group.collapsedItems.isEmpty()) {
                        // A single element lets the subclass pick its type. A group of two or more
                        // always uses the collapsed type.
                        return getContentItemViewType((T) group.leader);
                } else {
                        return 5107;
                }

        }

        /**
         * Inflates the given layout without attaching it to the parent, as RecyclerView needs for
         * item views. bindCollapsedGroup casts itemView to LinearLayout, so the collapsed layout's
         * root must be one.
         */
        public static class LayoutViewHolder extends RecyclerView.ViewHolder {
                public LayoutViewHolder(ViewGroup parent, int layoutId) {
                        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
                }
        }

        /**
         * Final, so collapsed rows always use this layout.
         */
        public final int getCollapsedLayout() {
                return R.layout.list_item_collapse;
        }

        /**
         * Override for several content row types. A value that equals none of the built-in codes
         * goes to onCreateCustomContentViewHolder, while one that equals a built-in code gets that
         * built-in holder.
         */
        public int getContentItemViewType(@SuppressWarnings("unused") T element) {
                return VIEWTYPE_CONTENT;
        }

        /**
         * Expects a position with the header already removed. It skips the same empty sections as
         * getItemCount, and each remaining section spans its title plus getSectionItemCount rows.
         * Example: section A with a title and 3 rows spans 0 to 3, and for position 4 untitled
         * section B starts at 4, giving B at offset 0. Positions past every section give a null
         * section at offset 0.
         */
        public SectionLocation locateItem(int position) {
                int totalBefore = 0;
                for (AdapterSection<T> section : sections) {
                        if (section.getElements().isEmpty() && !section.hasNoResults() && !section.hasAddButton())
                                continue;

                        int sectionItemCount = getSectionItemCount(section);
                        int sectionHeaderCount = (section.getTitle() == null) ? 0 : 1;

                        if (totalBefore + sectionItemCount + sectionHeaderCount > position) {
                                return new SectionLocation(section, position - totalBefore);
                        }

                        totalBefore += sectionItemCount + sectionHeaderCount;
                }
                return new SectionLocation(null, 0);
        }

        /**
         * Result of locateItem. offset counts from the section's first row, including its title
         * row.
         */
        public class SectionLocation {
                public AdapterSection section;
                public int offset;

                public SectionLocation(AdapterSection section, int offset) {
                        this.section = section;
                        this.offset = offset;
                }
        }

        /**
         * Decides whether an element joins the group started by leader. It is compared with the
         * leader, not with the element before it. The default of false gives every element its own
         * group.
         */
        public boolean shouldCollapse(T element1, T element2) {
                return false;
        }

        /**
         * One visible row: the leader element plus any later elements folded into it.
         */
        public class CollapsedGroup {
                public Object leader;
                public List collapsedItems = new ArrayList();

                public CollapsedGroup(Object leader) {
                        this.leader = leader;
                }
        }

        /**
         * Called again for every lookup, so it needs shouldCollapse and expandedItems to give the
         * same answer between calls. The early return is needed because the loop reads element 0
         * without a size check.
         */
        public final List<CollapsedGroup> collapseItems(List<T> elements) {

                if (elements.isEmpty())
                        return new ArrayList<>();

                int elementIndex = 0;
                List<CollapsedGroup> ret = new ArrayList<>();
                // Greedy pass where each group starts at the next unused element and absorbs
                // followers until shouldCollapse first refuses. Example: for a, b, c, d where only
                // (a, b) and (a, c) collapse, the groups are [a: b, c] and [d].
                while (true) {
                        CollapsedGroup group = new CollapsedGroup(elements.get(elementIndex));
                        elementIndex++;
                        // Expanded leaders absorb nothing, so their followers start their own
                        // groups. Those followers were also added to expandedItems, so they stay
                        // single.
                        if (!expandedItems.contains(group.leader)) {
                                while (elementIndex < elements.size()) {
                                        T element = elements.get(elementIndex);

                                        if (shouldCollapse((T) group.leader, element)) {
                                                group.collapsedItems.add(element);
                                                elementIndex++;
                                        } else {
                                                break;
                                        }
                                }
                        }
                        ret.add(group);
                        if (elementIndex >= elements.size())
                                break;
                }
                return ret;
        }


        public static boolean isViewTypeSectionHeader(int viewType) {
                return viewType == 1337;
        }

        /**
         * -1 is only returned when the footer is off, and then no footer row is ever created.
         */
        public int getFooterLayout() {
                if (supportsFooter)
                        throw new RuntimeException("supportsFooter is true, but getFooterLayout() is not implemented");

                return -1;
        }

        public int getHeaderLayout() {
                if (supportsHeader)
                        throw new RuntimeException("supportsHeader is true, but getHeaderLayout() is not implemented");

                return -1;
        }

        public int getNoResultsLayout() {
                return R.layout.list_item_no_results;
        }

        public int getSectionHeaderLayout() {
                return R.layout.list_item_header;
        }

        public int getSectionNoResultsLayout() {
                return getNoResultsLayout();
        }

        public int getAddLayout() {
                return R.layout.list_item_detail;
        }

        /**
         * Fixed id for the footer row; it equals the footer's view type code.
         */
        public long getItemIdFooter() {
                return 31415L;
        }

        public long getItemIdHeader() {
                return 314L;
        }

        public int getNoResultsConnectionErrorLayout() {
                return R.layout.no_results_connection_error;
        }

        public int getNoResultsServerErrorLayout() {
                return R.layout.no_results_server_error;
        }

        /**
         * Default fills the add row with an empty AddViewModel. Override to pass real data.
         */
        public void onBindAddViewHolder(AddViewHolder holder) {
                holder.fillWith(new AddViewModel());
        }

        /**
         * Empty hook, overridden to fill the connection-error placeholder; the no-results and
         * server-error hooks below work the same way.
         */
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {

        }

        public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder holder) {

        }


        public void onBindFooterViewHolder(FooterViewHolder holder) {
                if (supportsFooter)
                        throw new RuntimeException("supportsFooter is true, but onBindFooterViewHolder() is not implemented");
        }

        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
                if (supportsHeader)
                        throw new RuntimeException("supportsHeader is true, but onBindHeaderViewHolder() is not implemented");
        }

        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {

        }

        /**
         * Shows the section title in the header row.
         */
        public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection<T> section) {
                holder.fillWith(section.getTitle());
        }

        /**
         * The holder is passed through an unchecked generic cast, so a holder of another type
         * fails inside the override. onBindViewHolder catches that ClassCastException and calls
         * onBindCustomContentViewHolder instead.
         */
        public abstract void onBindContentViewHolder(VH holder, T item);

        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, T item) {

        }

        /**
         * Stable ids are enabled, so getItemId must give the same value for the same content
         * across refreshes.
         */
        public AdvancedRecyclerViewAdapter(boolean supportsHeader) {
                this.supportsHeader = supportsHeader;

                setHasStableIds(true);
        }

        /**
         * Empty slots count as loaded, so they never stop adsNeedReload from being cleared.
         */
        public static boolean isLoaded(AdCellModel cellModel) {
                return cellModel == null || cellModel.isLoaded;
        }

        public static void clearLoaded(AdCellModel cellModel) {
                if (cellModel != null)
                        cellModel.isLoaded = false;
        }

        /**
         * Marks every ad as not loaded and sets the reload flag, then redraws each position where
         * an ad was bound so the next bind loads it fully. Before any setSections or setError,
         * boundAdPositions is null and only the flags change.
         */
        public void reloadAds() {
                Arrays.stream(ads).forEach(AdvancedRecyclerViewAdapter::clearLoaded);
                adsNeedReload = true;
                if (boundAdPositions != null)
                        for (int posAdWasShown : boundAdPositions)
                                notifyItemChanged(posAdWasShown);
        }

        /**
         * Adapter positions where ads were bound. setSections and setError recreate it, and
         * getItemCount is 0 until one of them runs, so no row is bound before the set exists.
         */
        public Set<Integer> boundAdPositions;
        /**
         * While true, ad binds do a full load and mark the ad loaded. It is cleared once every
         * slot is loaded or empty.
         */
        public boolean adsNeedReload = false;

        /**
         * Fixed row types are dispatched by holder class. Every other holder goes through the same
         * section and ad walk as getItemViewType, so the content bound matches the row type.
         */
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof NoResultsViewHolder) {
                        onBindNoResultsViewHolder((NoResultsViewHolder) holder);
                } else if (holder instanceof NoResultsConnectionErrorViewHolder) {
                        onBindNoResultsConnectionErrorViewHolder((NoResultsConnectionErrorViewHolder) holder);
                } else if (holder instanceof NoResultsServerErrorViewHolder) {
                        onBindNoResultsServerErrorViewHolder((NoResultsServerErrorViewHolder) holder);
                } else if (holder instanceof AddViewHolder) {
                        onBindAddViewHolder((AddViewHolder) holder);
                } else if (holder instanceof HeaderViewHolder) {
                        onBindHeaderViewHolder((HeaderViewHolder) holder);
                } else if (holder instanceof FooterViewHolder) {
                        onBindFooterViewHolder((FooterViewHolder) holder);
                } else if (holder instanceof SectionHeaderViewHolder) {
                        onBindSectionHeaderViewHolder((SectionHeaderViewHolder) holder, locateItem(position).section);
                } else {
                        SectionLocation location = locateItem(position - getHeaderOffset());
                        int positionInSection = location.offset;

                        if (location.section != null) {
                                int offset = getSectionOffset(location.section);
                                if (location.section.getTitle() != null) {
                                        positionInSection--;
                                }
                                for (AdCellModel ad : ads) {
                                        int realAdPos = 0;
                                        if (ad != null) {
                                                realAdPos = ad.getPosition() - offset;
                                        }
                                        if (realAdPos > 0) {
                                                if (realAdPos < positionInSection) {
                                                        positionInSection--;
                                                } else if (realAdPos == positionInSection) {
                                                        boundAdPositions.add(position);
                                                        // Only a pending reload fetches ad content again.
                                                        // Otherwise the holder shows what it already has.
                                                        if (adsNeedReload) {
                                                                ((AdViewHolder) holder).fillWith(ad.getAd());
                                                                ad.isLoaded = true;
                                                        } else {
                                                                ((AdViewHolder) holder).fillWithNoReload(ad.getAd());
                                                        }
                                                        // Once every ad has been reloaded, later binds no longer reload their content.
                                                        if (Arrays.stream(ads).allMatch(AdvancedRecyclerViewAdapter::isLoaded))
                                                                adsNeedReload = false;
                                                        return;
                                                } else {
                                                        break;
                                                }
                                        }
                                }

                                // Rows past the last group are the add button or trailing ads and
                                // fall through to the forced-ad check below.
                                if (positionInSection < collapseItems(location.section.getElements()).size()) {
                                        CollapsedGroup group = (CollapsedGroup) collapseItems(location.section.getElements()).get(positionInSection);
                                        // Single items bind directly, collapsed groups build their own rows
                                        if (group.collapsedItems.isEmpty()) {
                                                try {
                                                        // If the subclass's bind rejects this holder type,
                                                        // the element is bound through the custom hook.
                                                        onBindContentViewHolder((VH) holder, (T) group.leader);
                                                } catch (ClassCastException e) {
                                                        onBindCustomContentViewHolder(holder, (T) group.leader);
                                                }
                                        } else
                                                bindCollapsedGroup((LayoutViewHolder) holder, group);
                                        return;
                                }
                        }

                        // Same count-from-the-end mapping of forced-visible ads as in getItemId.
                        int size = getItemCount();

                        if (supportsFooter)
                                size--;
                        size -= position + 1;
                        for (int i = ads.length - 1; i >= 0; i--) {
                                if (ads[i] != null && ads[i].isForcedVisible() && size == 0) {
                                        boundAdPositions.add(position);
                                        ((AdViewHolder) holder).fillWith(ads[i].getAd());
                                        return;
                                }
                                size--;
                        }
                }
        }

        /**
         * Builds the collapsed row by hand inside the reused LinearLayout. Views from an earlier
         * bind are removed first, and a tap on the row expands the group.
         */
        public final void bindCollapsedGroup(LayoutViewHolder holder, CollapsedGroup group) {
                LinearLayout parent = (LinearLayout) holder.itemView;
                parent.removeAllViews();
                parent.setOnClickListener((view) -> expandGroup(group, view));

                LinearLayout firstRow = new LinearLayout(parent.getContext());
                firstRow.setOrientation(LinearLayout.VERTICAL);
                parent.addView(firstRow, 0);

                // The leader is drawn with a full content holder created and bound here, so it
                // looks like an ordinary row.
                RecyclerView.ViewHolder holderPointingAtActualElement = onCreateViewHolder(parent, getContentItemViewType((T) group.leader));
                try {
                        onBindContentViewHolder((VH) holderPointingAtActualElement, (T) group.leader);
                } catch (ClassCastException e) {
                        onBindCustomContentViewHolder(holderPointingAtActualElement, (T) group.leader);
                }
                // The inner row cannot take clicks or focus, so taps reach the parent's expand
                // listener.
                holderPointingAtActualElement.itemView.setClickable(false);
                holderPointingAtActualElement.itemView.setFocusable(false);
                firstRow.addView(holderPointingAtActualElement.itemView);
                firstRow.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.separator, parent, false));
                // One placeholder row is added per absorbed element, each indented one step
                // further.
                for (int i = 0; i < group.collapsedItems.size(); i++)
                        addCollapsedRow(parent, i + 1);
        }

        public final void addCollapsedRow(LinearLayout parent, int indent) {
                LinearLayout.LayoutParams indentedCollapsedRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 8 dp per indent step to pixels. Example: indent 2 is 16 dp, which is 32
                // px at density 2.0. The margin applies on both sides.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8 * indent, parent.getContext().getResources().getDisplayMetrics());
                indentedCollapsedRowLayoutParams.setMargins(px, 0, px, 0);
                LinearLayout indentedLayout = new LinearLayout(parent.getContext());
                indentedLayout.setOrientation(LinearLayout.VERTICAL);
                parent.addView(indentedLayout, indentedCollapsedRowLayoutParams);
                indentedLayout.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_collapsed, parent, false));
                indentedLayout.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.separator, parent, false));
        }

        /**
         * Records the leader and all followers so collapseItems leaves them single. The whole list
         * is refreshed because the row count and every later position change.
         */
        public final void expandGroup(CollapsedGroup group, View view) {
                expandedItems.add(group.leader);
                expandedItems.addAll(group.collapsedItems);
                notifyDataSetChanged();
        }

        public abstract VH onCreateContentViewHolder(ViewGroup parent);

        /**
         * Returns null by default; subclasses that use custom view types must override it.
         */
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
                return null;
        }

        /**
         * Analytics for error placeholders are logged when a holder is created, not each time a
         * row is bound.
         */
        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                switch (viewType) {
                        case 314:
                                return new HeaderViewHolder(parent, getHeaderLayout());
                        case 31415:
                                return new FooterViewHolder(parent, getFooterLayout());
                        case 1984:
                                return new NoResultsViewHolder(parent, getNoResultsLayout());
                        case 2000:
                                AnalyticsLogger.logNoResultNetworkError(screenName);
                                return new NoResultsConnectionErrorViewHolder(parent, getNoResultsConnectionErrorLayout());
                        case 2001:
                                AnalyticsLogger.logNoResultServerError(screenName);
                                return new NoResultsServerErrorViewHolder(parent, getNoResultsServerErrorLayout());
                        case 2007:
                                return new AddViewHolder(parent, getAddLayout());
                        case VIEWTYPE_AD:
                                return new AdViewHolder(parent);
                        case VIEWTYPE_CONTENT:
                                return onCreateContentViewHolder(parent);
                        case 1337:
                                return new SectionHeaderViewHolder(parent, getSectionHeaderLayout());
                        case 808:
                                return new NoResultsViewHolder(parent, getSectionNoResultsLayout());
                        case 5107:
                                return new LayoutViewHolder(parent, getCollapsedLayout());
                        default:
                                return onCreateCustomContentViewHolder(parent, viewType);
                }
        }

        private int getHeaderOffset() {
                if (supportsHeader)
                        return 1; // HeaderHolder (always present)
                else
                        return 0;
        }

        /**
         * Keeps the given array and does not notify the RecyclerView, so rows change only on a
         * later refresh.
         */
        public final void setAds(AdCellModel[] ads) {
                this.ads = ads;
        }

        /**
         * Counts collapsed groups, without titles or ads, in all sections before the given one,
         * found by reference. This is the base that ad positions are measured from. Empty sections
         * add 0, and a section not in the list gets the total.
         */
        public int getSectionOffset(AdapterSection section) {
                int offset = 0;
                for (AdapterSection<T> searchSection : sections) {
                        if (searchSection == section)
                                break;
                        offset += collapseItems((searchSection).getElements()).size();
                }
                return offset;
        }

        public final int getSectionItemCount(AdapterSection section) {
                // An empty section still shows one row, either its placeholder or its add button.
                if (section.getElements().isEmpty()) {
                        return 1;
                }
                int offset = getSectionOffset(section);
                int count = collapseItems(section.getElements()).size();
                int adCount = 0;

                // Counts ads falling after groups 1 to count of this section. Example: offset 3, 4
                // groups, ads at 2, 5, 7 and 9 give realAdPos -1, 2, 4 and 6, so 2 ads. The
                // section has 6 rows, or 7 with an add button.
                for (AdCellModel ad : ads) {
                        int realAdPos = 0;
                        if (ad != null)
                                realAdPos = ad.getPosition() - offset;
                        if (realAdPos > 0 && realAdPos <= count)
                                adCount++;
                }
                return count + (section.hasAddButton() ? adCount + 1 : adCount);
        }

        @Override
        public final int getItemCount() {
                // Nothing is shown until setSections or setError has run.
                if (!didCallSetSections)
                        return 0;

                int count = getHeaderOffset();


                int nonAdCount = 0;
                int sectionRowCount = 0;
                boolean showDetail = true;
                if (sections != null && !sections.isEmpty()) {
                        for (final AdapterSection<T> section : sections) {
                                // Uses the same skip rule as locateItem, so counting and lookup
                                // cover the same sections.
                                if (section.getElements() == null || (section.getElements().isEmpty() && !section.hasNoResults() && !section.hasAddButton()))
                                        continue;

                                if (section.getTitle() != null)
                                        count++;    // Section header

                                // Counts raw elements, not collapsed groups; the forced-ad check
                                // below uses this count.
                                nonAdCount += section.getElements().size();

                                int sectionItemCount = getSectionItemCount(section);
                                // When the next section would pass the limit, only the rows left
                                // under it are added and the count is returned at once, with no
                                // placeholder, trailing ads or footer. Example: limit 5 and
                                // sections of 3 and 4 rows give 3 + 2 section rows.
                                if (sectionRowCount + sectionItemCount > adLimit) {
                                        count += adLimit - sectionRowCount;
                                        return count;
                                }
                                count += sectionItemCount;
                                sectionRowCount += sectionItemCount;
                                showDetail = false;
                        }
                        // Still true only if every section was skipped, in which case one
                        // no-results row is added.
                        if (showDetail)
                                count++;    // No results cell
                } else {
                        count++;        // No results cell
                }

                for (AdCellModel ad : ads) {
                        if (ad == null)
                                continue;

                        // A forced-visible ad positioned past all elements gets an extra row at
                        // the end, before the footer.
                        if (ad.isForcedVisible() && nonAdCount < ad.getPosition())
                                count++;
                }

                // FOOTER
                if (supportsFooter)
                        count++;

                // Never below 1, so row 0 can show a placeholder even when every other count is
                // zero.
                return Math.max(1, count);     // always show at least the no results cell
        }

        /**
         * Keeps the current sections but resets the bound-ad set and redraws, so rows with no
         * section show the error placeholder.
         */
        public void setError(Throwable error, AnalyticsScreenName screenName) {
                didCallSetSections = true;
                boundAdPositions = new HashSet<>();
                this.error = error;
                this.screenName = screenName;
                notifyDataSetChanged();
        }

        public void setSections(List<AdapterSection<T>> sections) {
                // Loading new sections clears any earlier error before the redraw.
                error = null;
                didCallSetSections = true;
                this.sections = sections;
                boundAdPositions = new HashSet<>();
                notifyDataSetChanged();
        }

        public List<AdapterSection<T>> getSections() {
                return sections;
        }

        public void setLimit(int limit, boolean shouldHaveLimit) {
                // Does not notify; the new cap applies at the next layout or refresh.
                adLimit = shouldHaveLimit ? limit : Integer.MAX_VALUE;
        }

        public void setScrolling(boolean isScrolling) {
                scrolling = isScrolling;
        }

        public void setSupportsFooter(boolean supportsFooter) {
                this.supportsFooter = supportsFooter;
        }

        public void setSupportsHeader(boolean supportsHeader) {
                this.supportsHeader = supportsHeader;
        }

        public long getItemId(T element) {
                // Null elements share id 0. Otherwise the id is only as stable as the element's
                // hashCode.
                return element == null ? 0L : element.hashCode();
        }

        public boolean isScrolling() {
                return scrolling;
        }

        /**
         * Matches by reference, not equals, and checks the last element of every non-empty
         * section.
         */
        public boolean isLastItemInSection(T item) {
                for (AdapterSection<T> section : sections) {
                        List<T> items = section.getElements();
                        if (items.isEmpty())
                                continue;

                        T last = items.get(items.size() - 1);
                        if (last == item)
                                return true;
                }

                return false;
        }
}
