// Stand-in for the barcode reader fragment (com.notbytes barcode-reader; not served, and it needs a
// camera). Own code: only the members the app calls. No camera: the codes "seen" are handed in
// with scan(...), and reach the listener as the library reports them (one code, or several).
package com.notbytes.barcode_reader

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.vision.barcode.Barcode

class BarcodeReaderFragment : Fragment() {

    interface BarcodeReaderListener {
        fun onScanned(barcode: Barcode)
        fun onScannedMultiple(barcodes: List<Barcode>)
        fun onCameraPermissionDenied()
    }

    private var listener: BarcodeReaderListener? = null
    /** A paused reader reports nothing until resumed. */
    var isScanning = true
        private set

    fun setListener(listener: BarcodeReaderListener) {
        this.listener = listener
    }

    fun resumeScanning() {
        isScanning = true
    }

    fun pauseScanning() {
        isScanning = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onStart() {
        super.onStart()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            listener?.onCameraPermissionDenied()
    }

    /** The camera sees these QR codes (their text); ignored while paused. */
    fun scan(vararg values: String) {
        if (!isScanning) return
        val barcodes = values.map { Barcode().apply { format = Barcode.QR_CODE; rawValue = it; displayValue = it } }
        if (barcodes.size == 1) listener?.onScanned(barcodes[0]) else listener?.onScannedMultiple(barcodes)
    }
}
