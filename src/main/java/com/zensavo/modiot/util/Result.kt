/*
 * Two-case outcome with the error type first; because Success and Fail fill the other parameter
 * with Nothing, covariance lets either fit any Result<E, T>.
 */
package com.zensavo.modiot.util

/**
 * Outcome of a call: a value of type T, or an error of type E.
 */
sealed class Result<out E, out T> {
    data class Success<out T>(val value: T) : Result<Nothing, T>()
    data class Fail<out E>(val error: E) : Result<E, Nothing>()
}
