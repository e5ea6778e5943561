package cn.fendemex.app

import androidx.compose.ui.graphics.Color

/**
 * App-wide colour palette. Members are Compose [Color] values read from Kotlin.
 *
 * Some names exist twice, differing only in the case of their first letter (primary / Primary).
 * Both getters would compile to the same JVM method name, so the capitalised one carries an
 * explicit getter name (`@get:JvmName`). Kotlin callers are not affected by that.
 */
object AppColors {

    // ---------- Brand and theme roles ----------
    val primary = Color(0xFF3A7AFE)
    @get:JvmName("getPrimaryUpper") val Primary = primary
    val onPrimary = Color(0xFFFFFFFF)
    @get:JvmName("getOnPrimaryUpper") val OnPrimary = onPrimary
    val PrimaryContainer = Color(0xFFE3EDFF)
    val secondary = Color(0xFF14B8A6)
    @get:JvmName("getSecondaryUpper") val Secondary = secondary
    val onSecondary = Color(0xFFFFFFFF)
    val tertiary = Color(0xFFF59E0B)
    @get:JvmName("getTertiaryUpper") val Tertiary = tertiary
    val onTertiary = Color(0xFF2B1A00)
    val onSurface = Color(0xFF1F2329)
    val onBackground = Color(0xFF1A1D23)
    val accent = Color(0xFFFF7A3D)
    @get:JvmName("getAccentUpper") val Accent = accent
    val accentColor = accent
    val accentLight = Color(0xFFFFB48A)
    val accentVariant = Color(0xFFE8602A)
    val a = primary

    // ---------- Status: error, danger, success ----------
    val error = Color(0xFFE5484D)
    val danger = Color(0xFFD92D20)
    val ErrorText = error
    val errorTextColor = Color(0xFFE03E3E)
    @get:JvmName("getErrorTextColorUpper") val ErrorTextColor = errorTextColor
    val successTextColor = Color(0xFF1E9E5A)

    // ---------- Page and screen backgrounds ----------
    val background = Color(0xFFF5F7FA)
    @get:JvmName("getBackgroundUpper") val Background = background
    val backgroundDefault = background
    val backgroundColor = Color(0xFFF4F6F9)
    val defaultBackground = Color(0xFFF6F7F9)
    val backgroundBottom = Color(0xFFE8F0FF)
    val backgroundChat = Color.Transparent // a custom chat image shows through
    val pageBackground = Color(0xFFF3F5F8)
    @get:JvmName("getPageBackgroundUpper") val PageBackground = pageBackground
    val screenBackground = Color(0xFFF2F4F7)
    @get:JvmName("getScreenBackgroundUpper") val ScreenBackground = screenBackground
    val centerBackground = Color(0xFFEEF1F5)
    val splashBackground = Color(0xFFFFFFFF)
    val WordStudyBackground = Color(0xFFE0F7F4)
    val n = Color(0xFFF5F6F8)

    // ---------- Surfaces, cards, panels ----------
    val surface = Color(0xFFFFFFFF)
    @get:JvmName("getSurfaceUpper") val Surface = surface
    val surfaceBase = Color(0xFFFFFFFF)
    val surfaceChat = Color(0xCCFFFFFF) // translucent over a custom chat image
    val surfaceVariant = Color(0xFFF0F2F5)
    val surfaceMuted = Color(0xFFE9ECF1)
    val surfaceSoft = Color(0xFFF1F3F8)
    val surface0 = Color(0xFFF7F8FA)
    val surface1 = Color(0xFFECEFF3)
    val surface2 = Color(0xFFE1E5EA)
    val cardBackground = Color(0xFFFFFFFF)
    @get:JvmName("getCardBackgroundUpper") val CardBackground = cardBackground
    val cardColor = Color(0xFFFFFFFF)
    val CardSurface = Color(0xFFFFFFFF)
    val cardShadowColor = Color(0xFFF4F6F9)
    val boxShadowColor = Color(0xFFF7F8FA)
    val sheetBackground = Color(0xFFFFFFFF)
    val menuBackground = Color(0xFFFFFFFF)
    val PanelBackground = Color(0xFFF2F4F7)
    val resultPanelBackground = Color(0xFFF7F9FC)
    val containerColor = Color(0xFFFFFFFF)
    val itemBackground = Color(0xFFFFFFFF)
    val selectedItemBackground = Color(0xFFEAF1FF)
    val DropdownItemBackground = Color(0xFFFFFFFF)
    val DropdownSelectedBackground = Color(0xFFEAF1FF)
    val optionBackground = Color(0xFFF5F7FA)
    val SegmentBackground = Color(0xFFF0F2F5)
    val x1 = Color(0xFFFFFFFF)
    val z1 = Color(0xFFF2F3F5)
    val w = Color(0xFFE9ECF0)
    val v = Color(0xFFEEF0F3)

    // ---------- Overlays and scrims ----------
    val scrim = Color(0xFF000000)
    val OverlayBase = Color(0xFF000000)
    val overlayBackground = Color(0x99000000)
    @get:JvmName("getOverlayBackgroundUpper") val OverlayBackground = Color(0xE6FFFFFF)

    // ---------- Text ----------
    val textPrimary = Color(0xFF1F2329)
    @get:JvmName("getTextPrimaryUpper") val TextPrimary = textPrimary
    val primaryText = Color(0xFF1D2129)
    @get:JvmName("getPrimaryTextUpper") val PrimaryText = primaryText
    val primaryTextColor = primaryText
    val text = Color(0xFF2B2F36)
    val textColor = Color(0xFF333840)
    val textTitle = Color(0xFF111827)
    val titleText = Color(0xFF1A1D23)
    @get:JvmName("getTitleTextUpper") val TitleText = titleText
    val TitleTextColor = titleText
    val titleColor = Color(0xFF202329)
    val headerText = Color(0xFF1F2329)
    val sectionTitle = Color(0xFF6B7280)
    val textBody = Color(0xFF374151)
    val bodyColor = Color(0xFF4B5563)
    val dialogText = Color(0xFF3C4048)
    val bubbleTextColor = Color(0xFF1F2329)
    val markdownTextColor = Color(0xFF2B2F36)
    val InfoValueText = Color(0xFF1F2329)
    val valueText = Color(0xFF8A8F99)
    val memberNameColor = Color(0xFF333840)
    val summaryTextColor = Color(0xFF4B5563)
    val dropdownText = Color(0xFF1F2329)
    val selectedText = primary
    val unselectedText = Color(0xFF4B5563)
    val textSecondary = Color(0xFF6B7280)
    @get:JvmName("getTextSecondaryUpper") val TextSecondary = textSecondary
    val secondaryText = Color(0xFF6E7480)
    @get:JvmName("getSecondaryTextUpper") val SecondaryText = secondaryText
    val secondaryTextColor = secondaryText
    val subtextColor = Color(0xFF7A808A)
    val descriptionColor = Color(0xFF8A8F99)
    val textLabel = Color(0xFF6B7280)
    val labelColor = Color(0xFF666B75)
    val LabelText = Color(0xFF3C4048)
    val LabelTextColor = LabelText
    val textMuted = Color(0xFF9097A3)
    val mutedText = Color(0xFF9AA0AA)
    @get:JvmName("getMutedTextUpper") val MutedText = mutedText
    val emptyTextColor = Color(0xFFA0A6B1)
    val textHint = Color(0xFFA0A6B1)
    @get:JvmName("getTextHintUpper") val TextHint = textHint
    val hintText = Color(0xFF9AA0AA)
    @get:JvmName("getHintTextUpper") val HintText = hintText
    val hintTextColor = hintText
    val placeholderText = Color(0xFFB0B6C0)
    val placeholderTextColor = Color(0xFFA8AEB8)
    val textDisabled = Color(0xFFA0A6B1)
    val linkColor = Color(0xFF2F6BFF)
    val sloganText = Color(0xFF4B5563)
    val buttonText = Color(0xFFFFFFFF)
    val SearchText = Color(0xFFFFFFFF)
    val expiredText = Color(0xFFE5484D)
    val quoteLabel = Color(0xFF5B8DEF)
    val otherBubble = Color(0xFF1F2329) // text colour inside the white bubble
    val avatarText = Color(0xFF3A7AFE)
    val contentColor = Color(0xFF1F2329)
    @get:JvmName("getNUpper") val N = Color(0xFF1F2329)
    val K = Color(0xFF7A808A)
    val J = Color(0xFF8A8F99)
    val L = Color(0xFF6B7280)
    val G = Color(0xFF1F2329)
    val O = Color(0xFF8A8F99)
    @get:JvmName("getPUpper") val P = Color(0xFFB0B6C0)
    val A1 = Color(0xFF9AA0AA)
    val y1 = Color(0xFF1F2329)

    // ---------- Borders, dividers, outlines ----------
    val border = Color(0xFFD9DDE3)
    @get:JvmName("getBorderUpper") val Border = border
    val borderColor = Color(0xFFDADDE2)
    @get:JvmName("getBorderColorUpper") val BorderColor = borderColor
    val borderMuted = Color(0xFFD0D4DA)
    val borderSubtle = Color(0xFFE6E9EF)
    val CardBorder = Color(0xFFE6E9EF)
    val CheckBorder = Color(0xFFC2C7D0)
    val RecordBorder = Color(0xFFEEF0F3)
    val optionBorder = Color(0xFFD0D4DA)
    val inputBorder = Color(0xFFDCDFE5)
    val outline = Color(0xFFD5D9E0)
    val outlineColor = Color(0xFFCDD2DA)
    val divider = Color(0xFFE5E7EB)
    @get:JvmName("getDividerUpper") val Divider = divider
    val dividerColor = Color(0xFFEBEDF0)
    @get:JvmName("getDividerColorUpper") val DividerColor = dividerColor
    val c1 = Color(0xFFEEF0F3)

    // ---------- Inputs and form fields ----------
    val fieldText = Color(0xFF1F2329)
    @get:JvmName("getFieldTextUpper") val FieldText = fieldText
    val fieldLabel = Color(0xFF8A8F99)
    val fieldBorder = Color(0xFFD9DDE3)
    val fieldColor = Color(0xFFF5F6F8)
    val FieldBackground = Color(0xFFF5F6F8)
    val FieldSurfaceColor = Color(0xFFF4F5F7)
    val FieldFocusedBorder = primary
    val FieldUnfocusedBorder = Color(0xFFD9DDE3)
    val FieldIndicator = Color(0xFFE3E6EB)
    val InputIndicator = FieldIndicator
    val inputBackground = Color(0xFFF5F6F8)
    @get:JvmName("getInputBackgroundUpper") val InputBackground = inputBackground
    val DisabledContainer = Color(0xFFF0F1F4)
    val focusedBorder = primary
    val unfocusedBorder = Color(0xFFD9DDE3)
    val hint = Color(0xFFEEF0F3) // used at half alpha as a field container
    val hintColor = Color(0xFFC4C8D0)

    // ---------- Buttons and selection ----------
    val buttonColor = Color(0xFFE8F7EE)
    val ButtonDisabled = Color(0xFFD5D9E0)
    val buttonGradientEdge = Color(0xFF3A7AFE)
    val buttonGradientCenter = Color(0xFF5B93FF)
    val activeButtonText = Color(0xFFFFFFFF)
    val expiredButtonText = Color(0xFFFFD9C7)
    val renewButtonBackground = primary
    val expiredButtonBackground = Color(0xFFFF6B4A)
    @get:JvmName("getUnselectedUpper") val Unselected = Color(0xFFEEF0F3)
    val unselected = Color(0xFF9AA0AA)
    val tabSelectedBackground = Color(0xFF3457D5)
    val LeafIndicator = Color(0xFFC9CED6)
    val optionLabel = Color(0xFF4B5563)
    val IndicatorActive = primary
    val IndicatorInactive = Color(0xFF8A8F99)
    val indicator = primary

    // ---------- Icons ----------
    val iconTint = Color(0xFF5B8DEF)
    @get:JvmName("getIconTintUpper") val IconTint = iconTint
    val IconColor = Color(0xFF3C4048)
    val iconEnabled = Color(0xFFFFFFFF)
    val iconDisabled = Color(0xFFA0A6B1)
    @get:JvmName("getIconDisabledUpper") val IconDisabled = iconDisabled
    val iconBackground = Color(0x66000000)
    @get:JvmName("getIconBackgroundUpper") val IconBackground = iconBackground
    val audioIconBackground = Color(0x80000000)
    val iconAccent = Color(0xFFFFB800) // gold: rank 1 crown, VIP icon
    val aboutIcon = Color(0xFF5B8DEF)
    val arrowIconColor = Color(0xFFB4B9C2)
    @get:JvmName("getArrowIconColorUpper") val ArrowIconColor = arrowIconColor
    val arrowTint = arrowIconColor
    val TopBarIconColor = Color(0xFF1F2329)
    val placeholderColor = Color.Transparent // drawn behind every SvgIcon by default
    val placeholderIconColor = Color(0xFFB0B6C0)
    val tintedIconColor = Color(0xFF3A7AFE)
    val loginIconTint = Color(0xFF07C160)
    val cameraIconColor = Color(0xFFFFFFFF)
    val cameraSwitchIconColor = Color(0xFFFFFFFF)
    val cameraSwitchBackground = Color(0x66000000)
    val autoSwitchOn = Color(0xFF22C55E)
    val autoSwitchOff = Color(0xFFB0B6C0)
    val userInfoIcon = Color(0xFFB8BEC8)
    val volumeOnIcon = Color(0xFF34C759)
    val VoiceChatActive = Color(0xFF22C55E)
    val VoiceChatIdle = Color(0xFFB0B6C0)
    val bookIconColor = Color(0xFF3B82F6)
    val chatIconColor = Color(0xFF10B981)
    val shieldIconColor = Color(0xFFF59E0B)
    val shareIconBackground = Color(0xFF07C160) // WeChat green behind a white icon
    val moreIconBackground = Color(0xFFF0F1F4)
    val InfoRowAccent = Color(0xFFFFB400) // star
    val plusColor = Color(0xFF9AA0AA)
    val t0 = Color(0xFF3A7AFE)
    val c0 = Color(0xFF14B8A6)

    // ---------- Top bars and navigation ----------
    val topBarColor = Color(0xFFFFFFFF)
    val topBarBackground = Color(0xFFFFFFFF)
    val topBarContainerColor = Color(0xFFFFFFFF)
    val topBarContentColor = Color(0xFF1F2329)
    val navIndicator = Color(0xFFE3EDFF)
    val navUnselected = Color(0xFF9AA0AA)

    // ---------- Images, avatars, placeholders ----------
    val avatarBackground = Color(0xFFE6E9EF)
    @get:JvmName("getAvatarBackgroundUpper") val AvatarBackground = avatarBackground
    val thumbBackground = Color(0xFFE9ECF1)
    val ImageBackground = Color(0xFF202226)
    val PreviewBackground = Color(0xFF2A2D33)
    val imagePlaceholder = Color(0xFFF0F2F5)
    val imagePlaceholderBackground = Color(0xFFEDEFF2)
    val p = Color(0xFFE9ECF1)

    // ---------- Chips, tags, highlights, points ----------
    val ChipBackground = Color(0xFFF0F4FF)
    val ChipBorder = Color(0xFFD6E2FF)
    val highlight = Color(0xFFFFD666)
    @get:JvmName("getHighlightUpper") val Highlight = highlight
    val Tag = Color(0xFF6366F1)
    val PointValue = Color(0xFFF97316)
    val MarkBackground = Color(0xFFFFEDD5)
    val nameBadgeBg = Color(0x66000000)

    // ---------- Chat ----------
    val chatBackground = Color(0xFFF7F8FA)
    val chatMutedSurface = Color(0xFFEEF0F3)
    val selfBubble = Color(0xFF3A7AFE)

    // ---------- Study room ----------
    val tileColor = Color(0xFF2B2F36)
    val activeTileColor = Color(0xFF2E4A7D)
    val idleBorderColor = Color(0xFF3A3F47)
    val neutralText = Color(0xFFE3E6EB)
    val badgeBlueText = Color(0xFF7EB0FF) // blue team badge
    val badgeRedText = Color(0xFFFF8A80) // red team badge
    val ScoreFirst = Color(0xFF2F6BFF)
    val ScoreSecond = Color(0xFFF04438)
    val StatusIndicator = Color(0xFF22C55E)
    val StatusText = Color(0xFF3C4048)
    val statusActive = Color(0xFF3A7AFE)
    val statusNotStarted = Color(0xFFF59E0B)
    val statusCompleted = Color(0xFF9AA0AA)

    // ---------- Homework features (background + icon pairs) ----------
    val SharedFeatureAccent = Color(0xFF2F80ED)
    val HomeworkCheckAccent = SharedFeatureAccent
    val HomeworkCheckBackground = Color(0xFFE4EEFF)
    val OneToManyBackground = Color(0xFFE8EEFF)
    val ErrorNotebookAccent = Color(0xFFEF4444)
    val ErrorNotebookBackground = Color(0xFFFDE8E8)
    val CorrectionAccent = Color(0xFF16A34A)
    val CorrectionBackground = Color(0xFFE3F7EA)
    val IntelligentPaperAccent = Color(0xFF8B5CF6)
    val IntelligentPaperBackground = Color(0xFFF0EAFE)
    val h0 = SharedFeatureAccent
    val j0 = HomeworkCheckBackground
    val j1 = ErrorNotebookAccent
    val v1 = ErrorNotebookBackground
    val i1 = CorrectionAccent
    val r = CorrectionBackground
    val e = IntelligentPaperAccent
    val f = IntelligentPaperBackground
    val s = WordStudyBackground

    // ---------- Homework results and questions ----------
    val totalCountColor = Color(0xFF3A7AFE)
    val correctCountColor = Color(0xFF22A06B)
    val unansweredCountColor = Color(0xFFF59E0B)
    val accuracyColor = Color(0xFF8B5CF6)
    val answerColor = Color(0xFF16A34A)
    val analysisColor = Color(0xFF4B5563)
    val knowledgeColor = Color(0xFF2F6BFF)
    val knowledgeTextColor = Color(0xFF3A7AFE)

    // ---------- Sections on the user screen ----------
    val shareSectionColor = Color(0xFFFFFFFF)
    val classroomSectionColor = Color(0xFFFDFDFE)
    val menuSectionColor = Color(0xFFFAFBFC)

    // ---------- Streak card (flame) ----------
    val flameInnerActive = Color(0xFFFFD54F) // yellow core
    val flameMiddleActive = Color(0xFFFF9800) // orange middle
    val flameMiddleIdle = Color(0xFFB0B6C0)
    val flameColorActive = Color(0xFFFFE0B2) // warm glow
    val flameColorIdle = Color(0xFFE4E7EC)
    val idle = Color(0xFFE9ECF1)
    val idleLight = Color(0xFFF6F7F9)
    val neutral = Color(0xFF8A8F99)
    val textActive = Color(0xFFFFFFFF)
    val textIdle = Color(0xFF4A4F58)
    val checkedInColor = Color(0xFF0F7A45)
    val pendingColor = Color(0xFFB45309)

    // ---------- Ranking (gold, silver, bronze) ----------
    val gradientStart = Color(0xFF4F6BFF)
    val gradientEnd = Color(0xFFEAF0FF)
    val neutralLight = Color(0xFFFFFFFF)
    val goldStart = Color(0xFFFFD35C)
    val goldEnd = Color(0xFFF5A623)
    val silverStart = Color(0xFFC9D1DC)
    val silverEnd = Color(0xFF9AA5B4)
    val bronzeStart = Color(0xFFE0A27A)
    val bronzeEnd = Color(0xFFB8733F)
    val borderGold = Color(0xFFFFC107)
    val borderSilver = Color(0xFFB8C2CC)
    val borderBronze = Color(0xFFCD7F32)
    val crownSilver = Color(0xFFA8B2BD)
    val crownBronze = Color(0xFFC07A3A)

    // ---------- Login illustration ----------
    val landscapeTint = Color(0xFF9CC2FF)
    val markerDot = Color(0xFF3A7AFE)

    // ---------- Functions (callers use call syntax) ----------
    fun primaryColor(): Color = primary
    fun getOnPrimaryColor(): Color = onPrimary
    fun surfaceColor(): Color = surface
    fun surfaceVariantColor(): Color = surfaceVariant
    fun getOnSurfaceColor(): Color = onSurface
    fun textPrimaryColor(): Color = textPrimary
    fun outlineColor(): Color = outlineColor
}
