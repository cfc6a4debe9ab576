/*
 * Carries a message for thrown errors, HTTP failures or bodies that are not BaseResult.
 */
package com.caltanix.caltanix.api

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
