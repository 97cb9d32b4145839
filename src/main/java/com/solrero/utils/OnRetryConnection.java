/*
 * Empty interface that RetryDialogFragment requires its hosting activity to implement.
 */
package com.solrero.utils;

public interface OnRetryConnection
{
}
