/*
 * Wraps the activity details screen's view tree in one object holding typed references to its
 * FrameLayout root and 27 other entries: icons, labels and totals in three parallel groups, date
 * and time labels, QR and registration views, a swipe-to-refresh container, two TableRow
 * containers with their texts, a Button and a nested tab-header binding. Both inflate methods end
 * in bind, which looks each view up by id in a fixed order. bind either returns a binding with
 * every field set or throws naming the first id it could not resolve, so callers never see a
 * partly filled binding.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class FragmentUnionactivityDetailsBinding implements ViewBinding {
        /**
         * The top FrameLayout of the layout; unlike some bindings, no other field repeats it,
         * since every other field is found by id beneath it.
         */
        @NonNull
        public final FrameLayout rootView;
    
        /**
         * One of three parallel groups, check, doubleCheck and unregistered, each with an
         * ImageView, a label TextView and a total TextView; the binding only holds them, and any
         * link between the groups comes from the code using it.
         */
        @NonNull
        public final ImageView check;
    
        /**
         * A LinearLayout holding the check icon area; doubleCheck's counterpart is
         * doubleCheckIconContainer, and the unregistered group has no container field here.
         */
        @NonNull
        public final LinearLayout checkContainer;
    
        @NonNull
        public final TextView checkLabel;
    
        @NonNull
        public final TextView checkTypeNone;
    
        @NonNull
        public final TextView day;
    
        @NonNull
        public final ImageView doubleCheck;
    
        @NonNull
        public final LinearLayout doubleCheckIconContainer;
    
        @NonNull
        public final TextView doubleCheckLabel;
    
        /**
         * The only Button in this binding; click handling has to be attached to it by the caller.
         */
        @NonNull
        public final Button fullList;
    
        /**
         * A nested binding for the included tab header rather than a raw View.
         */
        @NonNull
        public final LayoutTabHeaderBinding includeTabHeader;
    
        /**
         * Typed as LinearLayout, so views inside it have no fields here and must be reached
         * through the container; manager is held the same way.
         */
        @NonNull
        public final LinearLayout location;
    
        @NonNull
        public final LinearLayout manager;
    
        @NonNull
        public final TextView parentActivity;
    
        /**
         * Pairs with parentActivity as a TableRow holding a TextView; website and websiteContainer
         * follow the same pattern, which lets a caller hide the whole row rather than only the
         * text.
         */
        @NonNull
        public final TableRow parentActivityContainer;
    
        @NonNull
        public final ImageView qr;
    
        @NonNull
        public final LinearLayout qrContainer;
    
        @NonNull
        public final ImageView registrationIcon;
    
        @NonNull
        public final TextView registrationStatus;
    
        /**
         * Looked up by id like the other children, so it sits below the FrameLayout root rather
         * than being the root.
         */
        @NonNull
        public final SwipeRefreshLayout swipeContainer;
    
        @NonNull
        public final TextView time;
    
        /**
         * totalCheck, totalDoubleCheck and totalUnregistered are plain TextViews, so any count
         * shown in them must be set as text by the caller.
         */
        @NonNull
        public final TextView totalCheck;
    
        @NonNull
        public final TextView totalDoubleCheck;
    
        @NonNull
        public final TextView totalUnregistered;
    
        @NonNull
        public final ImageView unregistered;
    
        @NonNull
        public final TextView unregisteredLabel;
    
        @NonNull
        public final TextView website;
    
        @NonNull
        public final TableRow websiteContainer;
    
        /**
         * Stores the arguments as given, without checks, so the non-null guarantee holds only for
         * bindings built through bind.
         */
        public FragmentUnionactivityDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView check, @NonNull LinearLayout checkContainer,
            @NonNull TextView checkLabel, @NonNull TextView checkTypeNone, @NonNull TextView day,
            @NonNull ImageView doubleCheck, @NonNull LinearLayout doubleCheckIconContainer,
            @NonNull TextView doubleCheckLabel, @NonNull Button fullList,
            @NonNull LayoutTabHeaderBinding includeTabHeader, @NonNull LinearLayout location,
            @NonNull LinearLayout manager, @NonNull TextView parentActivity,
            @NonNull TableRow parentActivityContainer, @NonNull ImageView qr,
            @NonNull LinearLayout qrContainer, @NonNull ImageView registrationIcon,
            @NonNull TextView registrationStatus, @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull TextView time, @NonNull TextView totalCheck,
            @NonNull TextView totalDoubleCheck, @NonNull TextView totalUnregistered,
            @NonNull ImageView unregistered, @NonNull TextView unregisteredLabel,
            @NonNull TextView website, @NonNull TableRow websiteContainer) {
            this.rootView = rootView;
            this.check = check;
            this.checkContainer = checkContainer;
            this.checkLabel = checkLabel;
            this.checkTypeNone = checkTypeNone;
            this.day = day;
            this.doubleCheck = doubleCheck;
            this.doubleCheckIconContainer = doubleCheckIconContainer;
            this.doubleCheckLabel = doubleCheckLabel;
            this.fullList = fullList;
            this.includeTabHeader = includeTabHeader;
            this.location = location;
            this.manager = manager;
            this.parentActivity = parentActivity;
            this.parentActivityContainer = parentActivityContainer;
            this.qr = qr;
            this.qrContainer = qrContainer;
            this.registrationIcon = registrationIcon;
            this.registrationStatus = registrationStatus;
            this.swipeContainer = swipeContainer;
            this.time = time;
            this.totalCheck = totalCheck;
            this.totalDoubleCheck = totalDoubleCheck;
            this.totalUnregistered = totalUnregistered;
            this.unregistered = unregistered;
            this.unregisteredLabel = unregisteredLabel;
            this.website = website;
            this.websiteContainer = websiteContainer;
        }
    
        /**
         * Narrows the return type to FrameLayout so callers get the root without a cast.
         */
        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }
    
        @NonNull
        public static FragmentUnionactivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
            // Passes a null parent, so the root gets no container layout parameters and is
            // returned detached.
            return inflate(inflater, null, false);
        }
    
        @NonNull
        public static FragmentUnionactivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates with attach false even when attaching is requested, because inflating with
            // attach true would return parent instead of the layout root; parent is passed so
            // layout parameters are generated from it.
            View root = inflater.inflate(R.layout.fragment_unionactivity_details, parent, false);
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    
        @NonNull
        public static FragmentUnionactivityDetailsBinding bind(@NonNull View rootView) {
            // Leaves the block with the id of the first required view that is missing.
            int id;
            missingId: {
                // The id is stored before each lookup so it still names the failing view after a
                // break; if check_label is absent, check and check_container succeed and the
                // exception reports check_label.
                id = R.id.check;
                ImageView check = ViewBindings.findChildViewById(rootView, id);
                if (check == null) {
                    break missingId;
                }
    
                id = R.id.check_container;
                LinearLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
                if (checkContainer == null) {
                    break missingId;
                }
    
                id = R.id.check_label;
                TextView checkLabel = ViewBindings.findChildViewById(rootView, id);
                if (checkLabel == null) {
                    break missingId;
                }
    
                id = R.id.check_type_none;
                TextView checkTypeNone = ViewBindings.findChildViewById(rootView, id);
                if (checkTypeNone == null) {
                    break missingId;
                }
    
                id = R.id.day;
                TextView day = ViewBindings.findChildViewById(rootView, id);
                if (day == null) {
                    break missingId;
                }
    
                id = R.id.double_check;
                ImageView doubleCheck = ViewBindings.findChildViewById(rootView, id);
                if (doubleCheck == null) {
                    break missingId;
                }
    
                id = R.id.double_check_icon_container;
                LinearLayout doubleCheckIconContainer = ViewBindings.findChildViewById(rootView, id);
                if (doubleCheckIconContainer == null) {
                    break missingId;
                }
    
                id = R.id.double_check_label;
                TextView doubleCheckLabel = ViewBindings.findChildViewById(rootView, id);
                if (doubleCheckLabel == null) {
                    break missingId;
                }
    
                id = R.id.full_list;
                Button fullList = ViewBindings.findChildViewById(rootView, id);
                if (fullList == null) {
                    break missingId;
                }
    
                id = R.id.include_tab_header;
                // Found as a plain View first, so a missing include is reported by this method
                // before LayoutTabHeaderBinding.bind resolves the header's own children.
                View includeTabHeader = ViewBindings.findChildViewById(rootView, id);
                if (includeTabHeader == null) {
                    break missingId;
                }
                LayoutTabHeaderBinding binding_includeTabHeader = LayoutTabHeaderBinding.bind(includeTabHeader);
    
                id = R.id.location;
                LinearLayout location = ViewBindings.findChildViewById(rootView, id);
                if (location == null) {
                    break missingId;
                }
    
                id = R.id.manager;
                LinearLayout manager = ViewBindings.findChildViewById(rootView, id);
                if (manager == null) {
                    break missingId;
                }
    
                id = R.id.parent_activity;
                TextView parentActivity = ViewBindings.findChildViewById(rootView, id);
                if (parentActivity == null) {
                    break missingId;
                }
    
                id = R.id.parent_activity_container;
                TableRow parentActivityContainer = ViewBindings.findChildViewById(rootView, id);
                if (parentActivityContainer == null) {
                    break missingId;
                }
    
                id = R.id.qr;
                ImageView qr = ViewBindings.findChildViewById(rootView, id);
                if (qr == null) {
                    break missingId;
                }
    
                id = R.id.qr_container;
                LinearLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
                if (qrContainer == null) {
                    break missingId;
                }
    
                id = R.id.registration_icon;
                ImageView registrationIcon = ViewBindings.findChildViewById(rootView, id);
                if (registrationIcon == null) {
                    break missingId;
                }
    
                id = R.id.registration_status;
                TextView registrationStatus = ViewBindings.findChildViewById(rootView, id);
                if (registrationStatus == null) {
                    break missingId;
                }
    
                // This resource id is swipeContainer in camel case, unlike the snake case ids of
                // the other views, so a search for swipe_container will not find it.
                id = R.id.swipeContainer;
                SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
                if (swipeContainer == null) {
                    break missingId;
                }
    
                id = R.id.time;
                TextView time = ViewBindings.findChildViewById(rootView, id);
                if (time == null) {
                    break missingId;
                }
    
                id = R.id.total_check;
                TextView totalCheck = ViewBindings.findChildViewById(rootView, id);
                if (totalCheck == null) {
                    break missingId;
                }
    
                id = R.id.total_double_check;
                TextView totalDoubleCheck = ViewBindings.findChildViewById(rootView, id);
                if (totalDoubleCheck == null) {
                    break missingId;
                }
    
                id = R.id.total_unregistered;
                TextView totalUnregistered = ViewBindings.findChildViewById(rootView, id);
                if (totalUnregistered == null) {
                    break missingId;
                }
    
                id = R.id.unregistered;
                ImageView unregistered = ViewBindings.findChildViewById(rootView, id);
                if (unregistered == null) {
                    break missingId;
                }
    
                id = R.id.unregistered_label;
                TextView unregisteredLabel = ViewBindings.findChildViewById(rootView, id);
                if (unregisteredLabel == null) {
                    break missingId;
                }
    
                id = R.id.website;
                TextView website = ViewBindings.findChildViewById(rootView, id);
                if (website == null) {
                    break missingId;
                }
    
                id = R.id.website_container;
                TableRow websiteContainer = ViewBindings.findChildViewById(rootView, id);
                if (websiteContainer == null) {
                    break missingId;
                }
    
                // Reached only after all 27 lookups succeed; the root is cast to FrameLayout here,
                // so a root of another type fails with a ClassCastException only after every child
                // was found.
                return new FragmentUnionactivityDetailsBinding((FrameLayout) rootView, check,
                    checkContainer, checkLabel, checkTypeNone, day, doubleCheck,
                    doubleCheckIconContainer, doubleCheckLabel, fullList, binding_includeTabHeader,
                    location, manager, parentActivity, parentActivityContainer, qr, qrContainer,
                    registrationIcon, registrationStatus, swipeContainer, time, totalCheck,
                    totalDoubleCheck, totalUnregistered, unregistered, unregisteredLabel, website,
                    websiteContainer);
            }
            // Converts the id to its full resource name, of the form package:id/entry, so the
            // message names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            // Throws rather than returning a partial binding, since every field is declared
            // non-null.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
