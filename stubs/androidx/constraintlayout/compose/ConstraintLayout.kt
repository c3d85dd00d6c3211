/*
 * Stand-in for Compose's ConstraintLayout (androidx.constraintlayout:constraintlayout-compose, not
 * served on Maven Central), with the members the feedback screens call: ConstraintLayout,
 * createRefs, constrainAs, linkTo on start/end/top/bottom (of parent or another child), and
 * Dimension.wrapContent / fillToConstraints for the width. A child linked on both sides is centred
 * between them (or fills the space with fillToConstraints), on one side sits against it, and on
 * none sits at the start/top.
 */
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ConstrainedLayoutReference(internal val id: Int) {
    val start = VerticalAnchor(this, false)
    val end = VerticalAnchor(this, true)
    val top = HorizontalAnchor(this, false)
    val bottom = HorizontalAnchor(this, true)
    override fun equals(other: Any?) = other is ConstrainedLayoutReference && other.id == id
    override fun hashCode() = id
}

class VerticalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val far: Boolean)
class HorizontalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val far: Boolean)

internal class Link(val ref: ConstrainedLayoutReference, val far: Boolean, val margin: Dp)

class VerticalAnchorable internal constructor() {
    internal var link: Link? = null
    /**
     * Takes no goneMargin, which the library's linkTo also accepts.
     */
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp) { link = Link(anchor.ref, anchor.far, margin) }
}

class HorizontalAnchorable internal constructor() {
    internal var link: Link? = null
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp) { link = Link(anchor.ref, anchor.far, margin) }
}

/**
 * Only wrapContent and fillToConstraints exist in this stub; the library's Dimension also offers
 * fixed values, percent, matchParent and preferredWrapContent.
 */
interface Dimension {
    companion object {
        val wrapContent: Dimension = object : Dimension {}
        val fillToConstraints: Dimension = object : Dimension {}
    }
}

class ConstrainScope internal constructor() {
    val parent = ConstrainedLayoutReference(PARENT)
    val start = VerticalAnchorable()
    val end = VerticalAnchorable()
    val top = HorizontalAnchorable()
    val bottom = HorizontalAnchorable()
    /**
     * Only width can be set here; the library's ConstrainScope also has height, which this stub
     * lacks, so every child is measured at its own height.
     */
    var width: Dimension = Dimension.wrapContent
}

/**
 * Only four references can be destructured from createRefs here, where the library's
 * ConstrainedLayoutReferences offers up to sixteen components.
 */
class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    operator fun component1() = scope.createRef()
    operator fun component2() = scope.createRef()
    operator fun component3() = scope.createRef()
    operator fun component4() = scope.createRef()
}

private const val PARENT = -1

private class ConstrainData(val ref: ConstrainedLayoutReference, val block: ConstrainScope.() -> Unit) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?) = this@ConstrainData
}

class ConstraintLayoutScope internal constructor() {
    private var next = 0
    internal fun reset() { next = 0 }
    fun createRef() = ConstrainedLayoutReference(next++)
    fun createRefs() = ConstrainedLayoutReferences(this)
    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        this.then(ConstrainData(ref, constrainBlock))
}

private class Box(var x: Int? = null, var y: Int? = null, var w: Int = 0, var h: Int = 0)

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = remember { ConstraintLayoutScope() }
    Layout(content = { scope.reset(); scope.content() }, modifier = modifier) { measurables, constraints ->
        val data = measurables.map { it.parentData as? ConstrainData }
        val scopes = data.map { d -> ConstrainScope().also { s -> d?.block?.invoke(s) } }
        val boxes = data.map { Box() }
        val byRef = data.indices.filter { data[it] != null }.associateBy { data[it]!!.ref }
        val parentW = if (constraints.hasBoundedWidth) constraints.maxWidth else null
        var parentH = if (constraints.hasFixedHeight) constraints.maxHeight else null
        // A side's position: null while what it is linked to has no position yet.
        fun side(link: Link, horizontal: Boolean, far: Boolean): Int? {
            val base = if (link.ref.id == PARENT) {
                if (!link.far) 0 else if (horizontal) parentW else parentH
            } else byRef[link.ref]?.let { boxes[it] }?.let { b ->
                val p = (if (horizontal) b.x else b.y) ?: return null
                if (link.far) p + (if (horizontal) b.w else b.h) else p
            }
            val m = link.margin.roundToPx()
            return base?.let { if (far) it - m else it + m }
        }
        fun place(s: Int?, e: Int?, size: Int) = when {
            s != null && e != null -> s + (e - s - size) / 2
            s != null -> s
            e != null -> e - size
            else -> 0
        }
        val placeables = arrayOfNulls<androidx.compose.ui.layout.Placeable>(measurables.size)
        for (round in 0..measurables.size) {
            val last = round == measurables.size
            for (i in measurables.indices) if (placeables[i] == null) {
                val sl = scopes[i].start.link; val el = scopes[i].end.link
                val s = sl?.let { side(it, true, false) }; val e = el?.let { side(it, true, true) }
                if (!last && ((sl != null && s == null) || (el != null && e == null))) continue
                val room = if (s != null && e != null) e - s else parentW?.let { it - (s ?: 0) } ?: Constraints.Infinity
                val fill = scopes[i].width == Dimension.fillToConstraints && s != null && e != null
                val maxW = room.coerceAtLeast(0)
                val p = measurables[i].measure(Constraints(if (fill) maxW else 0, maxW, 0, constraints.maxHeight))
                placeables[i] = p
                boxes[i].w = p.width; boxes[i].h = p.height
                boxes[i].x = place(s, e, p.width)
            }
        }
        fun vertical() {
            boxes.forEach { it.y = null }
            for (round in 0..measurables.size) {
                val last = round == measurables.size
                for (i in measurables.indices) if (boxes[i].y == null) {
                    val tl = scopes[i].top.link; val bl = scopes[i].bottom.link
                    val t = tl?.let { side(it, false, false) }; val b = bl?.let { side(it, false, true) }
                    if (!last && ((tl != null && t == null) || (bl != null && b == null))) continue
                    boxes[i].y = place(t, b, boxes[i].h)
                }
            }
        }
        vertical()
        if (parentH == null) {
            parentH = (boxes.maxOfOrNull { it.y!! + it.h } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
            vertical()
        }
        val width = parentW ?: (boxes.maxOfOrNull { it.x!! + it.w } ?: 0).coerceAtLeast(constraints.minWidth)
        layout(width, parentH!!) {
            placeables.forEachIndexed { i, p -> p!!.place(boxes[i].x!!, boxes[i].y!!) }
        }
    }
}
