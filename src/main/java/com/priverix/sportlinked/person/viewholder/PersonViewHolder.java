/*
 * Binds a PersonViewModel into a person row: the image, first and last name, name separator, title
 * and function views. The constructors choose the layout, build the image holder from R.id.image
 * and can inflate an extra action view into R.id.actionview. fillWith checks that each view exists
 * before setting it, so one holder works with layouts that lack some of these views.
 */
package com.priverix.sportlinked.person.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.util.ui.CircleImageView;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

public class PersonViewHolder<VM extends PersonViewModel> extends ViewHolder<VM> {

    public final ImageViewHolder imageViewHolder;
    protected CircleImageView circleImageViewTick;

    public PersonViewHolder(ViewGroup parent, boolean hasfunction) {
        // Passing -1 as the action layout means no action view is inflated, since inflation
        // happens only for a positive id.
        this(hasfunction ? R.layout.list_item_detail_dwf : R.layout.list_item_detail, parent, -1);
    }

    /**
     * The hasfunction flag selects list_item_detail_dwf; otherwise the plain list_item_detail
     * layout is used.
     */
    public PersonViewHolder(ViewGroup parent, boolean hasfunction, @LayoutRes int actionViewLayoutId) {
        this(hasfunction ? R.layout.list_item_detail_dwf : R.layout.list_item_detail, parent, actionViewLayoutId);
    }

    public PersonViewHolder(@LayoutRes int layoutId, ViewGroup parent, @LayoutRes int actionViewLayoutId) {
        super(parent, layoutId);
        imageViewHolder = new ImageViewHolder(itemView.findViewById(R.id.image));

        // The action layout is attached into the R.id.actionview container, so the chosen row
        // layout must contain that container.
        if (actionViewLayoutId > 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflater.inflate(actionViewLayoutId, (ViewGroup) itemView.findViewById(R.id.actionview), true);
        }
    }

    /**
     * For a view that is already inflated; this path never adds an action view.
     */
    public PersonViewHolder(View view) {
        super(view);
        imageViewHolder = new ImageViewHolder(itemView.findViewById(R.id.image));
    }

    @Override
    public void fillWith(VM viewModel) {
        // The image is bound only when the view model has an image model; otherwise the image view
        // is not touched.
        if (viewModel.personImageViewModel != null) {
            imageViewHolder.fillWith(viewModel.personImageViewModel);
        }

        if (itemView.findViewById(R.id.first_name) != null) {
            ((TextView) itemView.findViewById(R.id.first_name)).setText(viewModel.firstName);
            itemView.findViewById(R.id.first_name).setVisibility(viewModel.firstNameVisibility);
        }

        if (itemView.findViewById(R.id.name_separator) != null) {
            itemView.findViewById(R.id.name_separator).setVisibility(viewModel.nameSeparatorVisibility);
        }
        if (itemView.findViewById(R.id.last_name) != null) {
            // The last name is always made visible, unlike the first name and separator, whose
            // visibility comes from the view model.
            itemView.findViewById(R.id.last_name).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.last_name)).setText(viewModel.lastName);
        }

        // The title uses the full name with the first name (not initials) of the person in the
        // image model, so it is set only when that image model exists.
        if (itemView.findViewById(R.id.text_person_title) != null && viewModel.personImageViewModel != null) {
            ((TextView) itemView.findViewById(R.id.text_person_title)).setText(viewModel.personImageViewModel.person.getFullName(false));

        }

        // The function view is always hidden by this method, even in the dwf layout that
        // hasfunction selects.
        if (itemView.findViewById(R.id.function) != null) {
            itemView.findViewById(R.id.function).setVisibility(View.GONE);
        }


    }
}
