/*
 * Stores a row's sparse coefficients, one float per variable id, in parallel slot arrays. Occupied
 * slots form a doubly linked list from head, where putVariable on a non-empty row inserts each new
 * variable after the last node with a smaller id. They also form a 16-bucket hash table chained
 * through nextKeys, which findIndex uses to find a slot by id. Coefficients within EPSILON of zero
 * are never kept: storing or accumulating to such a value removes the entry. Each insertion and
 * removal also updates the Variable's membership in owner and its usageInRowCount.
 */
package app.solver;

import java.util.Arrays;

import strings.StringDecoder;
import text.TextDecoder;

public class ArrayVariableRow implements LinearRow.RowStorage {
    /**
     * Magnitude below which a coefficient counts as zero: putVariable and addToVariable treat any
     * value strictly between -0.001 and 0.001 as absent.
     */
    private static float EPSILON = 0.001f;
    /**
     * Sentinel -1 for a free slot, an empty bucket, or the end of the list or of a bucket chain.
     */
    private final int NONE;
    /**
     * Capacity of every per-slot array; doubled by grow.
     */
    private int size;
    /**
     * Number of hash buckets; stays 16 because grow resizes only the per-slot arrays, so bucket
     * chains just get longer.
     */
    private int hashSize;
    /**
     * Per-bucket slot index of the first entry whose id falls in that bucket, or NONE.
     */
    int[] keys;
    /**
     * Per-slot link to the next slot in the same bucket chain.
     */
    int[] nextKeys;
    /**
     * Variable id held in each slot; NONE marks the slot free for findEmptySlot.
     */
    int[] variableIds;
    float[] values;
    /**
     * previous and next link the occupied slots into the list that positional accessors such as
     * getValueAt and getVariableAt walk.
     */
    int[] previous;
    int[] next;
    /**
     * Number of occupied slots, which is also the list length.
     */
    int count;
    int head;
    /**
     * Row handed to Variable.addToRow and removeFromRow to record membership.
     */
    private final LinearRow owner;
    /**
     * Resolves stored ids back to Variable objects through indexedVariables[id], so ids must index
     * that array.
     */
    protected final VariablePool variablePool;

    /**
     * Starts with 16 slots and 16 buckets; clear then fills ids, chains and buckets with NONE, and
     * with count 0 it detaches no variables.
     */
    ArrayVariableRow(LinearRow owner, VariablePool variablePool) {
        NONE = -1;
        size = 16;
        hashSize = 16;
        keys = new int[16];
        nextKeys = new int[16];
        variableIds = new int[16];
        values = new float[16];
        previous = new int[16];
        next = new int[16];
        this.count = 0;
        this.head = -1;
        this.owner = owner;
        this.variablePool = variablePool;
        clear();
    }

    /**
     * Appends the slot to the tail of its bucket chain, with bucket = id mod hashSize. For example
     * ids 3 and 19 both land in bucket 3, so the slot of 19 is linked after the slot of 3 through
     * nextKeys.
     */
    private void addToHashTable(Variable variable, int index) {
        int bucket = variable.id % hashSize;
        int current = keys[bucket];
        if (current != NONE) {
            while (nextKeys[current] != NONE) {
                current = nextKeys[current];
            }
            nextKeys[current] = index;
        } else {
            keys[bucket] = index;
        }
        nextKeys[index] = NONE;
    }

    /**
     * Fills a slot with id and value and clears its list links; the caller must then link it into
     * the list and the hash table. Also registers owner with the variable and bumps
     * usageInRowCount and count.
     */
    private void initNode(int index, Variable variable, float value) {
        variableIds[index] = variable.id;
        values[index] = value;
        previous[index] = NONE;
        next[index] = NONE;
        variable.addToRow(owner);
        variable.usageInRowCount++;
        count++;
    }

    /**
     * Linear scan for the first free slot; returns -1 when full, which is why putVariable grows
     * the arrays before inserting.
     */
    private int findEmptySlot() {
        for (int i = 0; i < size; i++) {
            if (variableIds[i] == NONE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Doubles capacity, e.g. 16 to 32, copying existing slots in place so slot indices, list links
     * and bucket chains stay valid; the new tail slots are marked free and unchained. keys is left
     * alone because it has hashSize entries, not size.
     */
    private void grow() {
        int newSize = size * 2;
        variableIds = Arrays.copyOf(variableIds, newSize);
        values = Arrays.copyOf(values, newSize);
        previous = Arrays.copyOf(previous, newSize);
        next = Arrays.copyOf(next, newSize);
        nextKeys = Arrays.copyOf(nextKeys, newSize);
        for (int i = size; i < newSize; i++) {
            variableIds[i] = NONE;
            nextKeys[i] = NONE;
        }
        size = newSize;
    }

    /**
     * Puts the variable in a free slot, links it after parent, or at the front when parent is
     * NONE, then registers it in the hash table.
     */
    private void addVariable(int parent2, Variable variable, float value) {
        int slot2 = findEmptySlot();
        initNode(slot2, variable, value);
        if (parent2 != NONE) {
            previous[slot2] = parent2;
            next[slot2] = next[parent2];
            next[parent2] = slot2;
        } else {
            previous[slot2] = NONE;
            // initNode has already incremented count, so this test sees at least 1 and a
            // parentless node is placed in front of the current head.
            if (count > 0) {
                next[slot2] = head;
                head = slot2;
            } else {
                next[slot2] = NONE;
            }
        }
        // Back-links the successor so the list stays doubly linked in both branches.
        if (next[slot2] != NONE) {
            previous[next[slot2]] = slot2;
        }
        addToHashTable(variable, slot2);
    }

    /**
     * Unlinks the slot holding the variable's id from its bucket chain: straight from keys when it
     * heads the chain, otherwise by finding its predecessor and splicing past it. Does nothing if
     * the id is absent.
     */
    private void removeFromHashTable(Variable variable) {
        int id = variable.id;
        int bucket = id % hashSize;
        int current = keys[bucket];
        if (current == NONE) {
            return;
        }
        if (variableIds[current] == id) {
            keys[bucket] = nextKeys[current];
            nextKeys[current] = NONE;
            return;
        }
        while (nextKeys[current] != NONE && variableIds[nextKeys[current]] != id) {
            current = nextKeys[current];
        }
        int found = nextKeys[current];
        if (found != NONE && variableIds[found] == id) {
            nextKeys[current] = nextKeys[found];
            nextKeys[found] = NONE;
        }
    }

    /**
     * index is a position in list order, not a slot; the walk takes up to count steps and yields 0
     * when index is out of range.
     */
    @Override
    public float getValueAt(int index) {
        int total = count;
        int current = head;
        for (int i = 0; i < total; i++) {
            if (i == index) {
                return values[current];
            }
            current = next[current];
            if (current == NONE) {
                break;
            }
        }
        return 0.0f;
    }

    @Override
    public boolean hasVariable(Variable variable) {
        return findIndex(variable) != -1;
    }

    @Override
    public float getVariableValue(Variable variable) {
        int index = findIndex(variable);
        if (index != -1) {
            return values[index];
        }
        return 0.0f;
    }

    /**
     * Detaches each stored variable from owner first, since getVariableAt needs the ids that the
     * next loop erases; then frees every slot and bucket.
     */
    @Override
    public void clear() {
        int total = count;
        for (int i = 0; i < total; i++) {
            Variable variable = getVariableAt(i);
            if (variable != null) {
                variable.removeFromRow(owner);
            }
        }
        for (int i = 0; i < size; i++) {
            variableIds[i] = NONE;
            nextKeys[i] = NONE;
        }
        for (int i = 0; i < hashSize; i++) {
            keys[i] = NONE;
        }
        count = 0;
        head = -1;
    }

    @Override
    public void putVariable(Variable variable, float value) {
        // Near-zero values delete instead of store, and that removal also detaches owner from the
        // variable.
        if (value > -EPSILON && value < EPSILON) {
            removeVariable(variable, true);
            return;
        } else if (count == 0) {
            initNode(0, variable, value);
            addToHashTable(variable, 0);
            head = 0;
            return;
        } else {
            int index = findIndex(variable);
            if (index == -1) {
                // Grows while one slot is still free, e.g. 15 entries in 16 slots become 32 slots
                // before the insertion.
                if (count + 1 >= size) {
                    grow();
                }
                int total = count;
                int current = head;
                int parent = NONE;
                // parent ends as the last node walked whose id is smaller than the new id. With
                // list ids 2, 5, 9 and new id 7, parent is the node of 5 and the new node goes
                // between 5 and 9; with new id 1 parent stays NONE and the node becomes the head.
                for (int i = 0; i < total; i++) {
                    int currentId = variableIds[current];
                    if (currentId == variable.id) {
                        values[current] = value;
                        return;
                    }
                    if (currentId < variable.id) {
                        parent = current;
                    }
                    current = next[current];
                    if (current == NONE) {
                        break;
                    }
                }
                addVariable(parent, variable, value);
                return;
            }
            // An existing entry is overwritten, not accumulated.
            values[index] = value;
            return;
        }
    }

    /**
     * Substitutes row into this row: takes this row's coefficient c of row.variable, removes that
     * entry, then adds c times each coefficient in row's storage. With c = 2 and row holding y:3
     * and z:-1, y gains 6 and z gains -2. Returns c; when row.variable is absent c is 0 and
     * addToVariable skips every addition.
     */
    @Override
    public float addFromRow(LinearRow row, boolean removeFromOther) {
        float value = getVariableValue(row.variable);
        removeVariable(row.variable, removeFromOther);
        // Requires the other row's storage to be an ArrayVariableRow; the cast throws otherwise.
        ArrayVariableRow otherRow = (ArrayVariableRow) row.variables;
        int otherCount = otherRow.getSize();
        int found = 0;
        int slot = 0;
        // Scans raw slots, skipping free ones, until otherCount occupied slots are seen, so terms
        // are added in slot order rather than list order.
        while (found < otherCount) {
            int id = otherRow.variableIds[slot];
            if (id != NONE) {
                float otherValue = otherRow.values[slot];
                addToVariable(variablePool.indexedVariables[id], otherValue * value, removeFromOther);
                found++;
            }
            slot++;
        }
        return value;
    }

    @Override
    public int getSize() {
        return count;
    }

    /**
     * Returns the removed coefficient, or 0 when absent. usageInRowCount always drops on removal,
     * but owner is detached from the variable only when removeFromOther is set.
     */
    @Override
    public float removeVariable(Variable variable, boolean removeFromOther) {
        int index = findIndex(variable);
        if (index == -1) {
            return 0.0f;
        }
        removeFromHashTable(variable);
        float value = values[index];
        // Unlinks the node from the list; the freed slot keeps stale links, which initNode
        // overwrites when the slot is reused.
        if (head == index) {
            head = next[index];
        }
        variableIds[index] = NONE;
        if (previous[index] != NONE) {
            next[previous[index]] = next[index];
        }
        if (next[index] != NONE) {
            previous[next[index]] = previous[index];
        }
        count--;
        variable.usageInRowCount--;
        if (removeFromOther) {
            variable.removeFromRow(owner);
        }
        return value;
    }

    /**
     * Walks index steps along the list and maps that slot's id through variablePool; returns null
     * for an empty row or an out-of-range index.
     */
    @Override
    public Variable getVariableAt(int index) {
        int total = count;
        if (total == 0) {
            return null;
        }
        int current = head;
        for (int i = 0; i < total; i++) {
            if (i == index && current != NONE) {
                return variablePool.indexedVariables[variableIds[current]];
            }
            current = next[current];
            if (current == NONE) {
                break;
            }
        }
        return null;
    }

    /**
     * Accumulates into an existing coefficient, or stores a new one through putVariable. An
     * increment within EPSILON is ignored; a sum landing within EPSILON, e.g. 0.5 plus -0.4995
     * giving 0.0005, is zeroed and the entry removed.
     */
    @Override
    public void addToVariable(Variable variable, float value, boolean removeFromOther) {
        if (value > -EPSILON && value < EPSILON) {
            return;
        }
        int index = findIndex(variable);
        if (index == -1) {
            putVariable(variable, value);
            return;
        }
        values[index] = values[index] + value;
        if (values[index] > -EPSILON && values[index] < EPSILON) {
            values[index] = 0.0f;
            removeVariable(variable, removeFromOther);
        }
    }

    /**
     * Divides every stored coefficient in list order; results are not rechecked against EPSILON.
     */
    @Override
    public void divideAll(float divisor) {
        int total = count;
        int current = head;
        for (int i = 0; i < total; i++) {
            values[current] = values[current] / divisor;
            current = next[current];
            if (current == NONE) {
                break;
            }
        }
    }

    /**
     * Flips the sign of every coefficient; magnitudes, and so which entries are kept, are
     * unchanged.
     */
    @Override
    public void negateAll() {
        int total = count;
        int current = head;
        for (int i = 0; i < total; i++) {
            values[current] = values[current] * -1.0f;
            current = next[current];
            if (current == NONE) {
                break;
            }
        }
    }

    /**
     * Returns the slot holding the variable's id, or -1, by following its bucket chain from keys
     * through nextKeys; the first comparison is a fast path for a match at the chain head.
     */
    public int findIndex(Variable variable) {
        if (count == 0) {
            return -1;
        }
        int id = variable.id;
        int bucket = id % hashSize;
        int current = keys[bucket];
        if (current == NONE) {
            return -1;
        }
        if (variableIds[current] == id) {
            return current;
        }
        while (current != NONE && variableIds[current] != id) {
            current = nextKeys[current];
        }
        if (current == NONE) {
            return -1;
        }
        if (variableIds[current] == id) {
            return current;
        }
        return -1;
    }

    /**
     * Builds a debug string starting with the hash code, then for each variable in list order its
     * name, coefficient, and previous and next list neighbours, joined by separators produced by
     * StringDecoder and TextDecoder.
     */
    @Override
    public String toString() {
        String str = "" + hashCode();
        int seed = StringDecoder.seed();
        str = str + StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(118, "") : "", 163);
        int total = count;
        for (int i = 0; i < total; i++) {
            Variable variable = getVariableAt(i);
            if (variable != null) {
                String str2 = str + variable;
                int seed2 = StringDecoder.seed();
                str2 = str2 + StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 118) : "", -1)
                        + getValueAt(i) + " ";
                int index = findIndex(variable);
                int seed3 = StringDecoder.seed();
                str2 = str2 + StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : TextDecoder.decode(9, ""), 663);
                // Neighbours come from the slot's list links; a missing neighbour gets decoded
                // placeholder text instead.
                if (previous[index] != NONE) {
                    str2 = str2 + variablePool.indexedVariables[variableIds[previous[index]]];
                } else {
                    int seed4 = StringDecoder.seed();
                    str2 = str2 + StringDecoder.decode(seed4 * 2 % seed4 != 0 ? StringDecoder.decode("", 112) : "", 6);
                }
                int seed5 = StringDecoder.seed();
                str2 = str2 + StringDecoder.decode(seed5 * 4 % seed5 == 0 ? "" : StringDecoder.decode("", 54), 4);
                if (next[index] != NONE) {
                    str2 = str2 + variablePool.indexedVariables[variableIds[next[index]]];
                } else {
                    int seed6 = StringDecoder.seed();
                    str2 = str2 + StringDecoder.decode(seed6 * 3 % seed6 == 0 ? "" : StringDecoder.decode("", 87), 56);
                }
                String str3 = str2 + "";
                str = str3;
            }
        }
        int seed7 = StringDecoder.seed();
        return str + StringDecoder.decode(seed7 * 4 % seed7 == 0 ? "" : TextDecoder.decode(104, ""), 693);
    }
}
