/*
 * Measures the children of a ConstraintWidgetContainer through the WidgetSolver the container
 * returns from getMeasurer(). measure() first tries a direct measurement when optimization bits
 * 128 or 64 are set and no child is in a chain or is a VirtualLayout. Otherwise it asks the solver
 * to size each child through measureWidget, then lays the container out at its earlier size with
 * applyDimensions. collectWidgets must run before measure(), because it fills dependentWidgets,
 * the list that drives the forced re-measure passes; while that list is empty those passes are
 * skipped. A single MeasureState instance carries every request to the solver and every result
 * back.
 */
package layout;

import android.view.View.MeasureSpec;

import java.util.ArrayList;

import seed.SeedSource;

import app.solver.LayoutConfig;

import text.TextFiller;

import widgets.ConstraintAnchor;
import widgets.ConstraintWidget;
import widgets.ConstraintWidget.DimensionBehaviour;
import widgets.ConstraintWidgetContainer;
import widgets.Guideline;
import widgets.Helper;
import widgets.Optimizer;
import widgets.VirtualLayout;

public class Measurer {
    /**
     * Data class to store the layout measurement request.
     *
     * This class contains all fields for requesting the measure to
     * {@link WidgetSolver}, as well as the computed layout result from
     * {@link WidgetSolver}.
     */
    public static class MeasureState {
        /**
         * Behaviours given to the solver; measureWidget may replace MATCH_CONSTRAINT with FIXED
         * when the widget's ratio is already resolved on that side.
         */
        public DimensionBehaviour horizontalBehavior;
        public DimensionBehaviour verticalBehavior;
        /**
         * Inputs: the widget's current width and height at the moment of the request.
         */
        public int horizontalDimension;
        public int verticalDimension;
        /**
         * Outputs the solver writes; measureWidget copies them onto the widget straight after the
         * call.
         */
        public int measuredWidth;
        public int measuredHeight;
        public boolean measuredHasBaseline;
        public int measuredBaseline;
        /**
         * measureWidget clears this before each call and returns it, so the solver must set it to
         * report that the measure needs another solver pass.
         */
        public boolean measured;
        /**
         * True only for the duration of a solver call made from a re-measure pass in measure(); it
         * is reset to false afterwards.
         */
        public boolean forcedPass;
    }
    /**
     * measure fills the output fields of the given state for one widget; measureChildren calls
     * finish once after its loop, even when it measured no child.
     */
    public interface WidgetSolver {
        void measure(ConstraintWidget widget, MeasureState state);

        void finish();
    }
    /**
     * Shared by every measureWidget call and overwritten by each one, so results must be read back
     * before the next widget is measured.
     */
    private Measurer.MeasureState measureState = new Measurer.MeasureState();
    /**
     * Filled only by collectWidgets with children whose width or height is MATCH_CONSTRAINT or
     * MATCH_PARENT; measure() walks it in its re-measure passes.
     */
    private final ArrayList dependentWidgets = new ArrayList();
    /**
     * The container kept here is the one that applyDimensions lays out and whose minimum sizes
     * seed the wrap bounds in measure().
     */
    public Measurer(ConstraintWidgetContainer constraintLayout) {
        this.container = constraintLayout;
    }

    /**
     * Loads the widget's behaviours and size into the shared state, lets the solver fill the
     * outputs, and copies width, height, baseline flag and baseline distance back onto the widget.
     * For example, a widget that is MATCH_CONSTRAINT on both axes with ratio 1.5 and
     * mResolvedMatchConstraintDefault[0] == 4 is sent as FIXED horizontally at its current width,
     * while its vertical side stays MATCH_CONSTRAINT unless index 1 is also 4. The return value is
     * the solver's measured flag.
     */
    private boolean measureWidget(
            WidgetSolver solver,
            ConstraintWidget widget,
            boolean forcedPass) {
        measureState.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        measureState.verticalBehavior = widget.getVerticalDimensionBehaviour();
        measureState.horizontalDimension = widget.getWidth();
        measureState.verticalDimension = widget.getHeight();
        measureState.measured = false;
        measureState.forcedPass = forcedPass;
        boolean horizontalMatchConstraints =
                measureState.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints =
                measureState.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.mDimensionRatio > 0;
        boolean verticalUseRatio = verticalMatchConstraints && widget.mDimensionRatio > 0;
        // a ratio that is already resolved is measured as a fixed size
        if (horizontalUseRatio && (widget.mResolvedMatchConstraintDefault[0] == 4)) {
            measureState.horizontalBehavior = DimensionBehaviour.FIXED;
        }
        if (verticalUseRatio && (widget.mResolvedMatchConstraintDefault[1] == 4)) {
            measureState.verticalBehavior = DimensionBehaviour.FIXED;
        }
        solver.measure(widget, measureState);
        widget.setWidth(measureState.measuredWidth);
        widget.setHeight(measureState.measuredHeight);
        widget.setHasBaseline(measureState.measuredHasBaseline);
        widget.setBaselineDistance(measureState.measuredBaseline);
        // Cleared so that a later non-forced measure does not inherit the forced flag from this
        // call.
        measureState.forcedPass = false;
        return measureState.measured;
    }

    /**
     * Skips guidelines and children whose horizontal and vertical dimensions are both already
     * resolved; each other child is measured once without forcing.
     */
    private void measureChildren(ConstraintWidgetContainer layout) {
        final int childCount = layout.mChildren.size();
        WidgetSolver solver = layout.getMeasurer();
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = (ConstraintWidget) layout.mChildren.get(i);
            if ((child instanceof Guideline)) {
                continue;
            }
            if ((child.horizontalRun.dimension.resolved) && (child.verticalRun.dimension.resolved)) {
                continue;
            }
            DimensionBehaviour horizontal = child.getDimensionBehaviour(0);
            DimensionBehaviour vertical = child.getDimensionBehaviour(1);
            // A child that is MATCH_CONSTRAINT on both axes, with default width and default height
            // both other than 1, falls into the empty branch and is not measured here; every other
            // combination reaches measureWidget.
            if ((horizontal == DimensionBehaviour.MATCH_CONSTRAINT) && (child.mMatchConstraintDefaultWidth != 1)
                    && (vertical == DimensionBehaviour.MATCH_CONSTRAINT)
                    && (child.mMatchConstraintDefaultHeight != 1)) {
            } else {
                measureWidget(solver, child, false);
            }
        }
        solver.finish();
    }

    private ConstraintWidgetContainer container;

    /**
     * The minimum sizes are set to 0 while width and height are assigned, then put back, and the
     * container given to the constructor is laid out.
     */
    private void applyDimensions(ConstraintWidgetContainer layout, final String stepName,
                                 int width, int height) {
        final int prevMeasuredWidth = layout.getMinWidth();
        final int prevMeasuredHeight = layout.getMinHeight();
        layout.setMinWidth(0);
        layout.setMinHeight(0);
        layout.setWidth(width);
        layout.setHeight(height);
        layout.setMinWidth(prevMeasuredWidth);
        layout.setMinHeight(prevMeasuredHeight);
        container.layout();
    }

    /**
     * Returns 0 on every path; its effect is the sizes it leaves on the layout and its children.
     */
    public long measure(ConstraintWidgetContainer layout, int optimizationLevel,
            final int paddingX, final int paddingY,
            int widthMode, int widthSize, int heightMode, int heightSize,
            int lastMeasureWidth, int lastMeasureHeight) {

        WidgetSolver solver = layout.getMeasurer();
        final int childCount = layout.mChildren.size();
        // Despite the names, these hold the layout's current width and height, taken before any
        // direct measurement; every later applyDimensions call lays out at this size.
        final int widthPadding = layout.getWidth();
        final int heightPadding = layout.getHeight();

        // Bit 128 of the optimization level selects the horizontal case and bit 64 the vertical
        // one, as tested by Optimizer.enabled.
        boolean horizontalAllWrap = Optimizer.enabled(optimizationLevel, 128);
        boolean verticalAllWrap = Optimizer.enabled(optimizationLevel, 64);

        boolean optimize = horizontalAllWrap || verticalAllWrap;
        boolean directMeasure = optimize;
        // The first child that is in a horizontal or vertical chain, with or without a ratio, or
        // that is a VirtualLayout, turns direct measurement off and ends the scan.
        if (optimize) {
            // Chains and virtual layouts rule out measuring directly
            for (int i = 0; i < childCount; i++) {
                ConstraintWidget child = (ConstraintWidget) layout.mChildren.get(i);
                boolean matchW =
                        (child.getHorizontalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT);
                boolean matchH =
                        (child.getVerticalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT);
                boolean ratio = (matchW && matchH && child.getDimensionRatio() > 0.0f);
                if (child.isInHorizontalChain() && ratio) {
                    directMeasure = false;
                    break;
                } else if (child.isInVerticalChain() && ratio) {
                    directMeasure = false;
                    break;
                } else if (child instanceof VirtualLayout) {
                    directMeasure = false;
                    break;
                } else if (child.isInHorizontalChain()
                        || child.isInVerticalChain()) {
                    directMeasure = false;
                    break;
                }
            }
        }

        if (directMeasure) {
            boolean measureDebug = LayoutConfig.measureDebug;
        }

        // The && binds before ||, so this reads directMeasure & ((both modes EXACTLY) ||
        // horizontalAllWrap); for example, width EXACTLY and height AT_MOST with horizontalAllWrap
        // false gives false.
        boolean measure = directMeasure & ((widthMode == MeasureSpec.MODE_EXACTLY)
                && (heightMode == MeasureSpec.MODE_EXACTLY)
                || horizontalAllWrap);

        boolean solved = false;
        int measures = 0;

        if (measure) {
            // The target on each axis is the smaller of the layout maximum and the spec size, e.g.
            // a maximum of 500 and a spec of 720 give 500; the graph is invalidated only when the
            // size really changes.
            int maxWidth = Math.min(layout.getMaxWidth(), widthSize);
            int maxHeight = Math.min(layout.getMaxHeight(), heightSize);
            if (widthMode == MeasureSpec.MODE_EXACTLY) {
                if (layout.getWidth() != maxWidth) {
                    layout.setWidth(maxWidth);
                    layout.invalidateGraph();
                }
            }
            if (heightMode == MeasureSpec.MODE_EXACTLY) {
                if (layout.getHeight() != maxHeight) {
                    layout.setHeight(maxHeight);
                    layout.invalidateGraph();
                }
            }
            // With both axes exact a single directMeasure call counts as two measures; otherwise
            // setup runs first and each exact axis is measured separately (0 horizontal, 1
            // vertical), and one failed call leaves solved false.
            if (widthMode == MeasureSpec.MODE_EXACTLY
                    && heightMode == MeasureSpec.MODE_EXACTLY) {
                solved = layout.directMeasure(horizontalAllWrap);
                measures = 2;
            } else {
                solved = layout.directMeasureSetup(horizontalAllWrap);
                if (widthMode == MeasureSpec.MODE_EXACTLY) {
                    solved &= layout.directMeasureWithOrientation(horizontalAllWrap, 0);
                    measures++;
                }
                if (heightMode == MeasureSpec.MODE_EXACTLY) {
                    solved &= layout.directMeasureWithOrientation(horizontalAllWrap, 1);
                    measures++;
                }
            }
            // Run results are copied onto the widgets only when every direct step succeeded.
            if (solved) {
                layout.updateFromRuns(widthMode == MeasureSpec.MODE_EXACTLY,
                        heightMode == MeasureSpec.MODE_EXACTLY);
            }
        }

        // The fallback is skipped only when direct measurement solved both axes; for example,
        // width exact but height wrap gives measures == 1, so the children are still measured.
        boolean onlyTwoPass = (solved && measures == 2);
        if (!onlyTwoPass) {
            if (childCount > 0) {
                measureChildren(layout);
            }
            // Saved here and written back at the end, so the passes below leave the container's
            // optimization level as it was.
            int optimizations = layout.getOptimizationLevel();
            int sizeDependentWidgetsCount = dependentWidgets.size();
            if (childCount > 0) {
                int seed = SeedSource.seed();
                final String type = SeedSource.text(96, seed * 4 % seed != 0 ? TextFiller.fill("", 39) : "");
                // Lays out once at the saved size so that the re-measure passes read positions
                // from an up-to-date solve.
                applyDimensions(layout, type, widthPadding, heightPadding);
            }
            // The passes run only when collectWidgets found children that depend on their parent's
            // size.
            if (sizeDependentWidgetsCount > 0) {

                boolean needSolverPass = false;
                final boolean layoutWrapWidth =
                        (layout.getHorizontalDimensionBehaviour() == DimensionBehaviour.WRAP_CONTENT);
                final boolean layoutWrapHeight =
                        (layout.getVerticalDimensionBehaviour() == DimensionBehaviour.WRAP_CONTENT);

                // Each bound starts at the larger of the current layout size and the container
                // minimum, and grows when a wrapping layout holds a resized widget whose far edge
                // lies past it; for example, a width of 300 and a widget whose right edge is 320
                // with an 8 margin raise minWidth to 328.
                int minWidth = Math.max(layout.getWidth(), this.container.getMinWidth());
                int minHeight = Math.max(layout.getHeight(), this.container.getMinHeight());

                for (int i = 0; i < sizeDependentWidgetsCount; i++) {
                    ConstraintWidget widget = (ConstraintWidget) dependentWidgets.get(i);

                    // This first loop force-measures only VirtualLayouts; a size change, the
                    // solver's measured flag or the layout's own needSolverPass requests another
                    // solve.
                    if (!(widget instanceof VirtualLayout)) {
                        continue;
                    }
                    int originalWidgetWidth = widget.getWidth();
                    int originalWidgetHeight = widget.getHeight();
                    needSolverPass |= measureWidget(solver, widget, true);
                    int widgetWidth = widget.getWidth();
                    int widgetHeight = widget.getHeight();
                    if (widgetWidth != originalWidgetWidth) {
                        widget.setWidth(widgetWidth);
                        if (layoutWrapWidth
                                && widget.getRight() > minWidth) {
                            int w = widget.getRight()
                                    + widget.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin();
                            minWidth = Math.max(minWidth, w);
                        }
                        needSolverPass = true;
                    }
                    if (widgetHeight != originalWidgetHeight) {
                        widget.setHeight(widgetHeight);
                        if (layoutWrapHeight
                                && widget.getBottom() > minHeight) {
                            int h = widget.getBottom()
                                    + widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin();
                            minHeight = Math.max(minHeight, h);
                        }
                        needSolverPass = true;
                    }
                    needSolverPass |= ((VirtualLayout) widget).needSolverPass();
                }
                // let's redo a resolution
                int controlFlags = 2;
                // Two rounds re-measure, with forcing, the dependent widgets that are not helpers,
                // guidelines, VirtualLayouts, widgets with visibility 8, or widgets already
                // resolved on both axes; after any round that changed something the container is
                // laid out again and the flag is cleared.
                for (int pass = 0; pass < controlFlags; pass++) {
                    for (int j = 0; j < sizeDependentWidgetsCount; j++) {
                        ConstraintWidget widget = (ConstraintWidget) dependentWidgets.get(j);
                        if (((widget instanceof Helper)
                                && !(widget instanceof VirtualLayout))
                                || (widget instanceof Guideline)
                                || (widget.getVisibility() == 8)
                                || ((widget.horizontalRun.dimension.resolved
                                   && widget.verticalRun.dimension.resolved))
                                || (widget instanceof VirtualLayout)) {
                            continue;
                        }
                        int originalWidgetWidth = widget.getWidth();
                        int originalWidgetHeight = widget.getHeight();
                        int originalWidgetBaseline = widget.getBaselineDistance();
                        needSolverPass |= measureWidget(solver, widget, true);
                        int widgetWidth = widget.getWidth();
                        int widgetHeight = widget.getHeight();
                        if (widgetWidth != originalWidgetWidth) {
                            widget.setWidth(widgetWidth);
                            if (layoutWrapWidth
                                    && widget.getRight() > minWidth) {
                                int w = widget.getRight()
                                        + widget.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin();
                                minWidth = Math.max(minWidth, w);
                            }
                            needSolverPass = true;
                        }
                        if (widgetHeight != originalWidgetHeight) {
                            widget.setHeight(widgetHeight);
                            if (layoutWrapHeight
                                    && widget.getBottom() > minHeight) {
                                int h = widget.getBottom()
                                        + widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin();
                                minHeight = Math.max(minHeight, h);
                            }
                            needSolverPass = true;
                        }
                        // A changed baseline alone also requests a solve, because baseline
                        // constraints can move other widgets.
                        if (widget.hasBaseline()) {
                            if (originalWidgetBaseline != widget.getBaselineDistance()) {
                                needSolverPass = true;
                            }
                        }
                    }
                    if (needSolverPass) {
                        int seed = SeedSource.seed();
                        applyDimensions(layout, SeedSource.text(4,
                                seed * 4 % seed != 0 ? SeedSource.text(53, "") : ""), widthPadding,
                                heightPadding);
                        needSolverPass = false;
                    }
                }
                if (needSolverPass) {
                    int seed = SeedSource.seed();
                    applyDimensions(layout, SeedSource.text(61,
                            seed * 5 % seed == 0 ? "" : TextFiller.fill("", 73)), widthPadding, heightPadding);
                    boolean sizeChanged = false;
                    if (layout.getWidth() < minWidth) {
                        layout.setWidth(minWidth);
                        sizeChanged = true;
                    }
                    if (layout.getHeight() < minHeight) {
                        layout.setHeight(minHeight);
                        sizeChanged = true;
                    }
                    if (sizeChanged) {
                        int resizeSeed = SeedSource.seed();
                        applyDimensions(layout, SeedSource.text(345,
                                resizeSeed * 2 % resizeSeed == 0 ? "" : SeedSource.text(79, "")),
                                widthPadding, heightPadding);
                    }
                }
            }
            // Puts back the optimization level saved before the fallback passes.
            layout.setOptimizationLevel(optimizations);
        }

        return 0L;
    }

    /**
     * Rebuilds the dependent list from scratch, so a child whose behaviour no longer depends on
     * the parent drops out, and invalidates the graph so that the next measure starts from fresh
     * dependencies.
     */
    public void collectWidgets(ConstraintWidgetContainer layout) {
        dependentWidgets.clear();
        final int childCount = layout.mChildren.size();
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = (ConstraintWidget) layout.mChildren.get(i);
            DimensionBehaviour widthBehavior = widget.getHorizontalDimensionBehaviour();
            DimensionBehaviour heightBehavior = widget.getVerticalDimensionBehaviour();

            if ((widthBehavior == DimensionBehaviour.MATCH_CONSTRAINT)
                    || (heightBehavior == DimensionBehaviour.MATCH_CONSTRAINT)
                    || (widthBehavior == DimensionBehaviour.MATCH_PARENT)
                    || (heightBehavior == DimensionBehaviour.MATCH_PARENT)) {
                dependentWidgets.add(widget);
            }

        }
        layout.invalidateGraph();
    }
}
