package uy.com.tordevel.androidtv.veratv.repository

/**
 * Both paths start with a slash and carry no host.
 */
private const val LOGIN_PATH = "/oidc/token"
private const val VALIDATION_PATH = "/oidc/validation"
