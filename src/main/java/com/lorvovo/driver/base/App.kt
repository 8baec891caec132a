package com.lorvovo.driver.base

/**
 * The reply of the SMS-code request and the event HomeFragment listens for: neither carries fields the app reads.
 */
class App
