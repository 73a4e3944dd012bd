package uy.com.tordevel.cds

/**
 * Both constants are private top-level, visible only inside this file.
 */
private const val STRING_EMPTY = ""

private const val TAG = "CDSClient"
