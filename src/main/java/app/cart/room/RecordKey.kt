package app.cart.room

/** Key holding only [recordId], passed to Delete methods that name their entity explicitly. */
class RecordKey(
    val recordId: String
)
