/*
 * Shows a sports official's weekly availability for one chosen function, together with that
 * official's black-out days, as two sections of one RecyclerView list. refreshImpl loads the
 * availability, and fetchBlackOutDays then rebuilds functionModels and picks selectedFunctionModel
 * before asking for the black-out days of the chosen function's officialId. The paired result is
 * stored in officialAvailability and blackOutDays, and updateUI makes the adapter rebuild its
 * sections from those fields and the selection. Picking another function and adding or deleting a
 * black-out day all lead back to a reload. pendingFunctionDetails, taken from the arguments,
 * decides the selection only on the first load that sees it.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.ItemOfficialBlackOutDayBinding;
import com.priverix.sportlinked.databinding.LayoutLeftImageTextviewBinding;
import com.priverix.sportlinked.databinding.LayoutWarningBinding;
import com.priverix.sportlinked.databinding.ListItemOfficialAvailabilityBinding;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.official.datamodel.OfficialAvailabilityEntity;
import com.priverix.sportlinked.official.logic.OfficialAvailability;
import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem;
import com.priverix.sportlinked.official.logic.OfficialBlackOutConfig;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDays;
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel;
import com.priverix.sportlinked.official.model.OfficialAddNewBlackoutDayModel;
import com.priverix.sportlinked.official.model.OfficialAvailabilityBaseHolderModel;
import com.priverix.sportlinked.official.model.OfficialAvailabilityItemViewModel;
import com.priverix.sportlinked.official.model.OfficialAvailabilityWarningModel;
import com.priverix.sportlinked.official.model.OfficialBlackoutDayHolderModel;
import com.priverix.sportlinked.official.service.OfficialAvailabilityService;
import com.priverix.sportlinked.official.service.OfficialBlackOutDaysService;
import com.priverix.sportlinked.official.viewholder.OfficialAddNewBlackoutDayViewHolder;
import com.priverix.sportlinked.official.viewholder.OfficialAvailabilityItemViewHolder;
import com.priverix.sportlinked.official.viewholder.OfficialBlackOutDayViewHolder;
import com.priverix.sportlinked.official.viewholder.OfficialWarningViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialAvailabilityViewModel;
import com.priverix.sportlinked.official.viewmodel.OfficialAvailabilityViewModelFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BundleExtension;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;

import retrofit2.Retrofit;

public class OfficialAvailabilityFragment extends RefreshableSubFragment {

    /**
     * Set in initUI. updateUI only rebuilds the list once this view has an adapter.
     */
    public RecyclerView recyclerView;
    /**
     * Matched by identity against functionModels. Each load swaps it for the freshly built model
     * that carries the same officialId. It stays null when the official holds no function.
     */
    public FunctionAvailabilityModel selectedFunctionModel;
    /**
     * Written together with blackOutDays when a load succeeds. It is read when the edit drawer
     * opens.
     */
    public OfficialAvailability officialAvailability;
    /**
     * Read by notifySectionsChanged for the black-out rows, and read at click time for the warning
     * shown on a refused delete.
     */
    public OfficialBlackOutDays blackOutDays;
    /**
     * Rebuilt on every load inside fetchBlackOutDays, before the black-out request, so it always
     * matches the latest availability.
     */
    public List<FunctionAvailabilityModel> functionModels;
    /**
     * Replaced by a new dialog each time loading starts, and dismissed when loading stops.
     */
    public ProgressDialog progressDialog;
    public OfficialAvailabilityViewModel viewModel;
    /**
     * Function to preselect, read from the arguments in onCreate. fetchBlackOutDays clears it
     * after its first use, so later reloads keep the user's own choice.
     */
    public OfficialBlackOutDay.FunctionDetails pendingFunctionDetails = null;

    @Override
    public void initUI() {
        super.initUI();
        recyclerView = findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new OfficialAvailabilityAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(requireContext()));
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
        // With no item animator, rows are redrawn without animation when setSections swaps the
        // whole list.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        viewModel = new ViewModelProvider(this, new OfficialAvailabilityViewModelFactory()).get(OfficialAvailabilityViewModel.class);
        pendingFunctionDetails = BundleExtension.getSerializableCompat(requireArguments(), "keyFunctionDetails", OfficialBlackOutDay.FunctionDetails.class);
        // The listeners sit on the parent fragment manager, which is the same manager the picker
        // and add-black-out dialogs are shown on.
        getParentFragmentManager().setFragmentResultListener("keyFunctionSingleSelectFragmentResult", this, this::onFunctionSelectResult);
        getParentFragmentManager().setFragmentResultListener("keyAddNewBlackOutDayFragmentResult", this, this::onAddBlackOutDayResult);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle, so these observers stop when the view is destroyed but the
        // fragment lives on.
        viewModel.getDeleteOfficialBlackOutDay().observe(getViewLifecycleOwner(), this::onBlackOutDayDeleted);
        viewModel.isLoading().observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::showNetworkError);
        viewModel.isPullToRefreshLoading().observe(getViewLifecycleOwner(), this::onRefreshLoadingChanged);
    }


    private void onFunctionSelectResult(String requestKey, Bundle data) {

        FunctionAvailabilityModel item = BundleExtension.getSerializableCompat(data, "keyFunctionAvailability", FunctionAvailabilityModel.class);
        // This is a reference check. Before the reload, the old entry in functionModels is
        // unflagged, so only the new choice stays selected. If item is null, the selection becomes
        // null and the reload falls back to the first function.
        if (selectedFunctionModel != item) {
            functionModels.stream().filter(this::isSelectedModel).findFirst().ifPresent(OfficialAvailabilityFragment::deselectModel);
            selectedFunctionModel = item;
            // On reload, fetchBlackOutDays takes its keep-selection branch and matches the new
            // models to this item by officialId.
            refresh(false);
        }

    }

    public static void deselectModel(FunctionAvailabilityModel model) {
        model.setSelected(false);
    }

    public final boolean isSelectedModel(FunctionAvailabilityModel model) {
        return model == selectedFunctionModel;
    }

    public final void onAddBlackOutDayResult(String requestKey, Bundle data) {
        refresh(false);
    }

    public final void onBlackOutDayDeleted(OfficialBlackOutDay officialBlackOutDay) {
        // Reloads straight away through refreshImpl, so the deleted day drops out of the list.
        refreshImpl(false, requireActivity());
    }

    public final void showLoading(Boolean isLoading) {
        if (isLoading) {
            // Any earlier dialog is dismissed first, so two loading events in a row never stack
            // two dialogs.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage(getString(R.string.loading));
            // The dialog cannot be cancelled, so it blocks taps until a false loading value
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showNetworkError(Throwable error) {
        AlertUtil.showText(getActivity(), ErrorDialogUtil.getNetworkErrorText(requireContext(), error), Style.ALERT);
    }

    public final void onRefreshLoadingChanged(Boolean isPullToRefreshLoading) {
        // Only the end of a pull-to-refresh needs handling here, to stop the refresh indicator.
        if (!isPullToRefreshLoading) {
            doneRefreshing();
        }
    }

    @Override
    public void refreshImpl(boolean forced, Activity activity) {

        // forced is passed to the factory that builds the client for this load.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, forced);

        Single<OfficialAvailability> availabilityObservable = retrofit
                .create(OfficialAvailabilityService.class)
                .getOfficialAvailability(null)
                .cache();

        // Both results arrive together: the second source runs fetchBlackOutDays on the same loaded
        // availability (one request, cached for both sources), which rebuilds functionModels and
        // picks selectedFunctionModel before the blackout days are requested. So by the time onTupleReceived calls updateUI, the models,
        // the selection and both results all belong to the same load.
        Single
                .zip(
                        availabilityObservable,
                        availabilityObservable
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(officialAvailability -> fetchBlackOutDays(retrofit, officialAvailability)),
                        Tuple::new
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoadStarted)
                .doFinally(this::onLoadFinished)
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onDone(Object data) {
                        onTupleReceived((Tuple) data);
                    }

                    @Override
                    public void onBeforeCallback() {
                        OfficialAvailabilityFragment.this.doneRefreshing();
                    }

                    public void onTupleReceived(Tuple tuple) {
                        // x holds the availability and y holds the black-out days, in the order
                        // they were given to zip.
                        OfficialAvailabilityFragment.setOfficialAvailability(OfficialAvailabilityFragment.this, (OfficialAvailability) tuple.x);
                        OfficialAvailabilityFragment.setBlackOutDays(OfficialAvailabilityFragment.this, (OfficialBlackOutDays) tuple.y);
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    public final SingleSource<OfficialBlackOutDays> fetchBlackOutDays(Retrofit retrofit, OfficialAvailability officialAvailability) {
        // Three cases. On the first load with details given, the selection matches by officialId.
        // With no selection yet, the first function is chosen. Otherwise the selection is carried
        // over to the new models. For example, with functions A, B and C and pending officialId B,
        // the result is [A off, B on, C off], and B is selected.
        if (pendingFunctionDetails != null) {
            functionModels = officialAvailability.functionAvailabilityList.stream()
                    .map(this::createPendingModel).collect(Collectors.toList());
            pendingFunctionDetails = null;
        } else if (selectedFunctionModel == null) {
            functionModels = officialAvailability.functionAvailabilityList.stream().map(OfficialAvailabilityFragment::createModel).collect(Collectors.toList());
            // An official with no functions gets an empty list and no selection, and so gets no
            // black-out request.
            if (!functionModels.isEmpty()) {
                FunctionAvailabilityModel item = functionModels.get(0);
                item.setSelected(true);
                selectedFunctionModel = item;
            }
        } else {
            functionModels = officialAvailability.functionAvailabilityList.stream().map(this::createModelKeepingSelection).collect(Collectors.toList());
        }
        if (selectedFunctionModel == null) {
            // No function held, or none matches the one given: there are no black-out days to ask for.
            return Single.just(new OfficialBlackOutDays(new ArrayList<>()));
        }
        // The black-out days are always fetched for the selected function's officialId, so a
        // different function can bring a different list.
        return retrofit
                .create(OfficialBlackOutDaysService.class)
                .getOfficialBlackOutDays(selectedFunctionModel
                        .getFunctionAvailability()
                        .officialId
                );
    }

    public final void onLoadStarted(Disposable disposable) {
        // postValue hands the value over to the main thread, whichever scheduler thread calls it.
        viewModel.isLoadingSingleLiveEvent().postValue(true);
    }

    public final void onLoadFinished() {
        viewModel.isLoadingSingleLiveEvent().postValue(false);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_official_availability;
    }

    /**
     * Creates a model that may or may not have been selected, based on if the
     * functionAvailability matches the functionDetails present in the fragment's arguments
     *
     * @param functionAvailability the object to create a model for
     * @return the created model
     */
    public final FunctionAvailabilityModel createPendingModel(OfficialAvailability.FunctionAvailability functionAvailability) {
        // Requires pendingFunctionDetails to be non-null, which the calling branch checks. The
        // match is by officialId.
        boolean isSelected = functionAvailability.officialId.equals(pendingFunctionDetails.officialId);
        FunctionAvailabilityModel functionAvailabilityModel = new FunctionAvailabilityModel(functionAvailability, isSelected);
        if (isSelected) {
            selectedFunctionModel = functionAvailabilityModel;
        }
        return functionAvailabilityModel;
    }

    public static void setOfficialAvailability(OfficialAvailabilityFragment fragment, OfficialAvailability availability) {
        fragment.officialAvailability = availability;
    }

    public static void setBlackOutDays(OfficialAvailabilityFragment fragment, OfficialBlackOutDays blackOutDays) {
        fragment.blackOutDays = blackOutDays;
    }

    /**
     * Creates a model that may or may not have been selected, based on the currently selected model
     *
     * @param functionAvailability the object to create a model for
     * @return the created model
     */
    public final FunctionAvailabilityModel createModelKeepingSelection(OfficialAvailability.FunctionAvailability functionAvailability) {
        // Requires selectedFunctionModel to be non-null. The field is reassigned during the
        // stream, but the new instance has the same officialId, so the models that follow compare
        // the same way.
        boolean isSelected = functionAvailability.officialId.equals(selectedFunctionModel.getFunctionAvailability().officialId);
        FunctionAvailabilityModel functionAvailabilityModel = new FunctionAvailabilityModel(functionAvailability, isSelected);
        if (isSelected) {
            // Points the selection at the new instance, so that identity checks such as
            // isSelectedModel find it in the rebuilt list.
            selectedFunctionModel = functionAvailabilityModel;
        }
        return functionAvailabilityModel;
    }

    public static FunctionAvailabilityModel createModel(OfficialAvailability.FunctionAvailability functionAvailability) {
        // Every model starts unselected, and the caller then selects the first one.
        return new FunctionAvailabilityModel(functionAvailability, false);
    }

    public void updateUI() {
        if (recyclerView.getAdapter() != null) {
            ((OfficialAvailabilityAdapter) recyclerView.getAdapter()).notifySectionsChanged();
        }
    }

    @Override
    public int getTitle() {
        return R.string.official_availability;
    }

    /**
     * Creates a new instance of OfficialAvailabilityFragment.
     * <p>
     * Specify any arguments via the parameter.
     *
     * @return A new instance of fragment OfficialAvailabilityFragment.
     */
    public static OfficialAvailabilityFragment newInstance(@Nullable OfficialBlackOutDay.FunctionDetails functionDetails) {
        OfficialAvailabilityFragment fragment = new OfficialAvailabilityFragment();
        Bundle args = new Bundle();
        // A null functionDetails is stored as null, so onCreate reads null and the first load
        // selects the first function.
        args.putSerializable("keyFunctionDetails", functionDetails);
        fragment.setArguments(args);
        return fragment;
    }

    public class OfficialAvailabilityAdapter extends AdvancedRecyclerViewAdapter {

        /**
         * Each row model class maps to one of these four view types in resolveViewType.
         */
        public final int viewTypeAddBlackout = 0;
        public final int viewTypeBlackout = 1;
        public final int viewTypeWarning = 2;
        public final int viewTypeItem = 3;

        public OfficialAvailabilityAdapter() {
            super(true);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.layout_filter;
        }

        @Override
        public ViewHolder onCreateContentViewHolder(ViewGroup parent) {

            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(final ViewGroup parent, int viewType) {
            if (viewType == viewTypeAddBlackout) {

                LayoutLeftImageTextviewBinding binding = LayoutLeftImageTextviewBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
                return new OfficialAddNewBlackoutDayViewHolder(binding);
            } else if (viewType == viewTypeBlackout) {
                ItemOfficialBlackOutDayBinding binding = ItemOfficialBlackOutDayBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
                return new OfficialBlackOutDayViewHolder(binding);
            } else if (viewType == viewTypeWarning) {
                LayoutWarningBinding binding = LayoutWarningBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
                return new OfficialWarningViewHolder(binding);
            } else if (viewType == viewTypeItem) {
                ListItemOfficialAvailabilityBinding binding = ListItemOfficialAvailabilityBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
                return new OfficialAvailabilityItemViewHolder(binding);
            }
            // Any view type other than the four above is left to the base adapter.
            return super.onCreateCustomContentViewHolder(parent, viewType);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            TextView textViewTitle = holder.itemView.findViewById(R.id.text_title);
            TextView textViewSubTitle = holder.itemView.findViewById(R.id.text_sub_title);
            // With no function selected, the header keeps its layout texts, but it still opens the
            // picker on click.
            if (selectedFunctionModel != null) {
                OfficialAvailabilityEntity.FunctionAvailabilityEntity functionAvailability = selectedFunctionModel.getFunctionAvailability();
                textViewTitle.setText(functionAvailability.functionDescription);
                textViewSubTitle.setText(functionAvailability.functionDescriptionDetails);
                updateUI();
            }
            holder.itemView.findViewById(R.id.root_function).setOnClickListener(this::showFunctionPicker);
        }

        private void showFunctionPicker(View view) {

            // The picker only opens when there is more than one function, because with a single
            // function there is nothing to switch to.
            if (functionModels.size() > 1) {
                // The picker's result comes back through the parent fragment manager, the same one
                // onCreate listens on.
                OfficialSingleSelectFunctionDialogFragment dialogFragment = OfficialSingleSelectFunctionDialogFragment.newInstance(functionModels);
                dialogFragment.show(getParentFragmentManager(), dialogFragment.getTag());
            }
        }

        @Override
        public int getContentItemViewType(Object model) {
            return resolveViewType((OfficialAvailabilityBaseHolderModel) model);
        }

        public void notifySectionsChanged() {
            try {
                // The black-out section is always built, starting with an add row and then one row
                // per day. The availability section is added only when a function is selected,
                // with an optional warning row and then seven day rows. For example, with two
                // black-out days and a warning, the sections hold 3 rows and 8 rows.
                List<AdapterSection> adapterSections = new ArrayList<>();
                List<OfficialAvailabilityBaseHolderModel> blackoutHeaderItems = new ArrayList<>();
                blackoutHeaderItems.add(new OfficialAddNewBlackoutDayModel(
                        getString(R.string.official_blackout_add)
                ));


                if (blackOutDays != null && !blackOutDays.blackOutDaysList.isEmpty()) {
                    blackoutHeaderItems.addAll(
                            blackOutDays.blackOutDaysList.stream()
                                    .map(days -> toBlackOutDayModel(requireContext(), days))
                                    .collect(Collectors.toList())
                    );
                }
                adapterSections.add(new AdapterSection(getString(R.string.official_blackout_title_allcaps), blackoutHeaderItems));
                if (selectedFunctionModel != null) {
                    OfficialAvailabilityEntity.FunctionAvailabilityEntity functionAvailability = selectedFunctionModel.getFunctionAvailability();
                    List<OfficialAvailabilityBaseHolderModel> availabilityHeaderItems = new ArrayList<>();

                    // The warning icon shows whether the function can be edited: a check mark when
                    // it can, a cross when it cannot.
                    int i = functionAvailability.editAllowed ? R.drawable.ic_roundcheck : R.drawable.ic_roundcross;
                    if (!TextUtils.isEmpty(functionAvailability.warningMessage)) {
                        availabilityHeaderItems.add(
                                new OfficialAvailabilityWarningModel(i, functionAvailability.warningMessage)
                        );
                    }
                    // The rows run Saturday first and end on Friday.
                    List<OfficialAvailabilityItemViewModel> items = new ArrayList<>();
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.saturday, functionAvailability.editAllowed, requireContext()));
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.sunday, functionAvailability.editAllowed, requireContext()));
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.monday, functionAvailability.editAllowed, requireContext()));
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.tuesday, functionAvailability.editAllowed, requireContext()));
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.wednesday, functionAvailability.editAllowed, requireContext()));
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.thursday, functionAvailability.editAllowed, requireContext()));
                    items.add(new OfficialAvailabilityItemViewModel(functionAvailability.friday, functionAvailability.editAllowed, requireContext()));
                    availabilityHeaderItems.addAll(items);
                    adapterSections.add(new AdapterSection(getString(R.string.official_availability), availabilityHeaderItems));
                }
                setSections(adapterSections);
            } catch (IllegalStateException ignored) {
                // Sections are left unchanged when the update fails
            }
        }


        /** Also the rows of OfficialBlackOutEditFragment. */
        public static OfficialBlackoutDayHolderModel toBlackOutDayModel(Context context, OfficialBlackOutDays.BlackOutDays days) {
            String dateTimeString = days.getDateTimeDescription(context, days.startDateTime, days.endDateTime);
            // A day that is not editable, or whose editAllowed is null, is drawn at half opacity.
            float alpha = days.editAllowed != null && days.editAllowed ? 1f : 0.5f;
            return new OfficialBlackoutDayHolderModel(
                    days, dateTimeString, days.typeDescription, days.unionInfo, alpha);
        }

        public final void showAddBlackOutDialog(Pair<User, OfficialBlackOutConfig> userBlackOutConfigPair) {
            User user = userBlackOutConfigPair.component1();
            OfficialBlackOutConfig config = userBlackOutConfigPair.component2();
            UserChildPerspective activeUser = new UserChildPerspective(0, user);
            // The dialog is not opened when there is no person id or no function to choose from.
            if (TextUtils.isEmpty(activeUser.getPerson().personId)
                    || functionModels == null || functionModels.isEmpty()) {
                return;
            }

            List<FunctionAvailabilityModel> availabilityModels =
                    functionModels.stream()
                            .map(OfficialAvailabilityAdapter::copyWithSelection)
                            .collect(Collectors.toList());
            AddNewBlackoutDayDialogFragment dialogFragment = AddNewBlackoutDayDialogFragment.newInstance(
                    activeUser.getPerson().personId, availabilityModels, config);
            dialogFragment.show(getParentFragmentManager(), dialogFragment.getTag());

        }

        public final void onAddBlackOutClicked(View view) {
            // The dialog opens from this observer once the view model provides the user and config
            // pair. It is not opened directly by the click.
            viewModel.getInitialPair().observe(getViewLifecycleOwner(), this::showAddBlackOutDialog);
            viewModel.getOfficialBlackOutConfig(requireContext(), false);
        }

        public static FunctionAvailabilityModel copyWithSelection(FunctionAvailabilityModel model) {
            return model.copy(model.getFunctionAvailability(), true);
        }

        public static void deleteBlackOutDay(Context context, OfficialAvailabilityViewModel viewModel, OfficialBlackOutDays.BlackOutDays blackOutDay, DialogInterface dialogInterface, int i) {
            // The confirm dialog is closed before the request. The fragment reloads when
            // getDeleteOfficialBlackOutDay emits.
            dialogInterface.dismiss();

            viewModel
                    .deleteOfficialBlackOutDay(
                            context,
                            false,
                            blackOutDay.startDateTime,
                            blackOutDay.endDateTime,
                            !TextUtils.isEmpty(blackOutDay.info) ? blackOutDay.info : "",
                            blackOutDay.detailsKey);
        }

        public static void dismissOnCancel(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }

        /** Also the delete of OfficialBlackOutEditFragment, with the warning of the day's list. */
        public static void onDeleteBlackOutClicked(Context context, OfficialAvailabilityViewModel viewModel, String warningMessage, OfficialBlackOutDays.BlackOutDays blackOutDay) {
            // A null deleteAllowed counts as not allowed. That case shows the warning message, or
            // an empty message, with only a close button.
            if (blackOutDay.deleteAllowed == null || !blackOutDay.deleteAllowed) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.official_blackout_nodelete_title)
                        .setMessage(!TextUtils.isEmpty(warningMessage)
                                ? warningMessage : "")
                        .setPositiveButton(R.string.close, (dialogInterface, i) -> dismissOnClose(dialogInterface, i))
                        .setCancelable(false)
                        .create()
                        .show();

            } else {
                // Both dialogs cannot be cancelled, so only their buttons close them.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.official_blackout_delete_title)
                        .setMessage(R.string.official_blackout_delete_message)
                        .setPositiveButton(R.string.delete, (dialogInterface, i) -> deleteBlackOutDay(context, viewModel, blackOutDay, dialogInterface, i))
                        .setNegativeButton(R.string.cancel, OfficialAvailabilityAdapter::dismissOnCancel)
                        .setCancelable(false)
                        .create()
                        .show();

            }
        }

        public static void dismissOnClose(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }

        public int resolveViewType(OfficialAvailabilityBaseHolderModel adapterModel) {
            if (adapterModel instanceof OfficialAddNewBlackoutDayModel) {
                return viewTypeAddBlackout;
            } else if (adapterModel instanceof OfficialBlackoutDayHolderModel) {
                return viewTypeBlackout;
            } else if (adapterModel instanceof OfficialAvailabilityWarningModel) {
                return viewTypeWarning;
            } else if (adapterModel instanceof OfficialAvailabilityItemViewModel) {
                return viewTypeItem;
            }
            // Any other model type is resolved by the base adapter.
            return super.getContentItemViewType(adapterModel);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object _model) {
            OfficialAvailabilityBaseHolderModel model = (OfficialAvailabilityBaseHolderModel) _model;
            bindContentModel((ViewHolder) holder, model);
        }

        public final void openEditDrawer(OfficialAvailabilityBaseHolderModel model, View view) {
            Bundle bundle = new Bundle();
            // The drawer gets the whole availability plus the tapped day's item. When its listener
            // fires, updateUI rebuilds the sections.
            bundle.putAll(ArgsUtil.asBundle(officialAvailability, OfficialAvailability.class));
            bundle.putAll(ArgsUtil.asBundle(((OfficialAvailabilityItemViewModel) model).getOfficialAvailabilityItem(), OfficialAvailabilityItem.class));
            OfficialAvailabilityEditDrawerFragment f = new OfficialAvailabilityEditDrawerFragment();
            f.setListener(OfficialAvailabilityFragment.this::updateUI);
            f.setArguments(bundle);
            popupFragment(f);
        }

        public void bindContentModel(ViewHolder viewHolder, OfficialAvailabilityBaseHolderModel adapterContentModel) {
            // Click listeners are set again on every bind, because recycled holders keep whatever
            // was set for their previous row.
            viewHolder.fillWith(adapterContentModel);
            if (adapterContentModel instanceof OfficialAddNewBlackoutDayModel) {
                viewHolder.itemView.setOnClickListener(this::onAddBlackOutClicked);
            } else if (adapterContentModel instanceof OfficialBlackoutDayHolderModel) {
                OfficialBlackOutDays.BlackOutDays blackOutDay = ((OfficialBlackoutDayHolderModel) adapterContentModel).getBlackOutDays();
                View cancelButton = viewHolder.itemView.findViewById(R.id.image_right);
                // blackOutDays is read when the button is clicked, so the warning comes from the
                // latest load.
                cancelButton.setOnClickListener(view -> onDeleteBlackOutClicked(requireContext(), viewModel, blackOutDays.warningMessage, blackOutDay));
            } else if (adapterContentModel instanceof OfficialAvailabilityItemViewModel) {
                OfficialAvailabilityItemViewModel model = (OfficialAvailabilityItemViewModel) adapterContentModel;
                if (model.isEditAllowed()) {
                    viewHolder.itemView.setOnClickListener(view -> openEditDrawer(adapterContentModel, view));
                } else {
                    // The listener is cleared here so that a recycled holder from an editable row
                    // does not open the drawer for a row that cannot be edited.
                    viewHolder.itemView.setOnClickListener(null);
                }
            }
        }
    }
}
