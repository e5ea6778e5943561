package chat

/**
 * A member of an IM group, as the group member list gives it: [name] is the member's nickname, or
 * the user id when the nickname is empty.
 */
data class GroupMember(
    val userId: String,
    val name: String,
    val faceUrl: String,
)
