package ad.nativead

/** Notch check of the brand whose phones report no notch through an API of their own: the plain check of AppPlaceholder. */
class ReflectiveCheck : AppPlaceholder()
