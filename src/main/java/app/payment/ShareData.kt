package app.payment

// A value the web page hands to a DelegateRegistry delegate; no file reads a member of it.
class ShareData
