package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.User
import io.reactivex.ObservableSource

/**
 * The person perspectives (the user and the children) whose teams the user sees.
 */
object UserChildPerspectiveMapper : (User) -> @JvmSuppressWildcards ObservableSource<UserChildPerspective> {
    override fun invoke(user: User): ObservableSource<UserChildPerspective> {
        return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person)
    }
}
