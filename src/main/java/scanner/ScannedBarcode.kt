package scanner

/**
 * A code the QR reader scanned (AppInitViewModel.isTextBarcode reads its text).
 */
interface ScannedBarcode {
    val displayValue: String
}
