#!/usr/bin/env python3
"""Lists the layouts whose views have no order, the faults that leave a view 0 px, on top of another or off the
screen: a LinearLayout with several children and no orientation, a match_parent child (without weight) ahead of
others in its LinearLayout's direction, three or more children with no place in a frame, relative or constraint
layout, a plain View with wrap_content (which takes all the room its parent offers), an image view the code
clicks but gives no picture, with wrap_content, and a text view or button the code clicks but gives no word. Custom views count as the layout their class extends (found in
src/main/java).
usage (from the repository root): python3 app/scripts/layout-faults.py [layout.xml ...]"""
import glob
import os
import re
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
BASES = {'LinearLayout': 'linear', 'LinearLayoutCompat': 'linear', 'FrameLayout': 'frame', 'RelativeLayout': 'relative',
         'ConstraintLayout': 'constraint', 'CoordinatorLayout': 'coordinator', 'CardView': 'frame', 'MaterialCardView': 'frame'}


# layout name -> names that the code using it sets a click listener on, gives a picture, gives a word
CLICKED, PICTURED, WORDED = {}, {}, {}


def view_kinds():
    """Simple class name -> layout kind, following `class X(…) : Base(` and `class X extends Base` in the sources; and
    `<merge>` layout name -> the kind of the first view class in a file that inflates it."""
    parents, inflaters = {}, {}
    for path in glob.glob('src/main/java/**/*.kt', recursive=True) + glob.glob('src/main/java/**/*.java', recursive=True):
        with open(path, encoding='utf-8', errors='replace') as f:
            text = f.read()
        classes = re.findall(r'class\s+(\w+)(?:[^{;]*?\))?\s*:\s*([\w.]+)\(', text) if path.endswith('.kt') \
            else re.findall(r'class\s+(\w+)[^{;]*?extends\s+([\w.]+)', text)
        for name, parent in classes:
            parents.setdefault(name, parent.split('.')[-1])
        named = set(re.findall(r'R\.layout\.(\w+)', text))
        if '/databinding/' not in path:
            clicked = set(re.findall(r'(\w+)\??\.setOnClickListener', text))
            pictured = set(re.findall(r'(\w+)\??\.(?:setImage\w*|loadImage|setBackground\w*)\(', text))
            worded = set(re.findall(r'(\w+)\??\.(?:setText\(|text\s*=|apply\b|run\b)', text)) \
                | set(re.findall(r'with\([\w.]*?(\w+)\)', text))
            for layout in named | {snake(b) for b in re.findall(r'(\w+)Binding\b', text)}:
                CLICKED.setdefault(layout, set()).update(clicked)
                PICTURED.setdefault(layout, set()).update(pictured)
                WORDED.setdefault(layout, set()).update(worded)
        for layout in named | {snake(b) for b in re.findall(r'(\w+)Binding\.inflate\(', text)}:
            inflaters.setdefault(layout, []).extend(name for name, _ in classes)
    kinds = {}
    for name in parents:
        seen, cur = set(), name
        while cur in parents and cur not in BASES and cur not in seen:
            seen.add(cur)
            cur = parents[cur]
        if cur in BASES:
            kinds[name] = BASES[cur]
    kinds.update(BASES)
    for layout, names in inflaters.items():
        kind = next((kinds[n] for n in names if n in kinds), None)
        if kind:
            kinds['merge:' + layout] = kind
    return kinds


def snake(camel):
    return re.sub(r'(?<!^)(?=[A-Z])', '_', camel).lower()


def placed(child, kind):
    keys = child.attrib.keys()
    if kind != 'constraint' and all(child.get(A + d) in ('match_parent', 'fill_parent') for d in ('layout_width', 'layout_height')):
        return True
    if kind == 'frame':
        return A + 'layout_gravity' in keys or any(k.startswith(A + 'layout_margin') for k in keys)
    if kind == 'relative':
        return any(k.startswith(A + 'layout_') and k not in (A + 'layout_width', A + 'layout_height')
                   and not k.startswith(A + 'layout_margin') for k in keys)
    return any(k.startswith(APP + 'layout_constraint') for k in keys)


def faults(path, kinds):
    out = []
    layout = os.path.basename(path)[:-4]

    def walk(node, where):
        tag = node.tag.split('.')[-1]
        kind = kinds.get('merge:' + layout if tag == 'merge' else tag)
        children = [c for c in node if c.tag not in ('requestFocus', 'tag')]
        ident = node.get(A + 'id', '').split('/')[-1]
        label = f'{where}/{tag}' + (f'#{ident}' if ident else '')
        if kind == 'linear' and len(children) > 1:
            orientation = node.get(A + 'orientation')
            if orientation is None:
                out.append(f'{label}: LinearLayout with {len(children)} children and no orientation')
            size = A + ('layout_height' if orientation == 'vertical' else 'layout_width')
            for c in children[:-1]:
                if c.get(size) in ('match_parent', 'fill_parent') and c.get(A + 'layout_weight') is None:
                    out.append(f'{label}: match_parent {c.tag.split(".")[-1]}#{c.get(A + "id", "").split("/")[-1]} ahead of others')
        if kind in ('frame', 'relative', 'constraint'):
            # views a constraint Flow lays out have their place there
            flowed = {i for c in children if c.tag.endswith('Flow') for i in c.get(APP + 'constraint_referenced_ids', '').split(',')}
            loose = [c for c in children if c.tag.split('.')[-1] not in ('Barrier', 'Guideline', 'Group')
                     and not placed(c, kind) and c.get(A + 'id', '').split('/')[-1] not in flowed]
            if len(loose) >= 3:
                out.append(f'{label}: {len(loose)} children with no place in a {kind} layout')
        name = re.sub(r'_(\w)', lambda m: m.group(1).upper(), ident)
        if tag in ('ImageView', 'ImageButton') and name in CLICKED.get(layout, ()) and name not in PICTURED.get(layout, ()) \
                and 'wrap_content' in (node.get(A + 'layout_width'), node.get(A + 'layout_height')) \
                and not any(node.get(k) for k in (A + 'src', APP + 'srcCompat', A + 'background')):
            out.append(f'{label}: clicked {tag} with no picture and wrap_content is 0 px')
        if tag in ('TextView', 'Button') and name in CLICKED.get(layout, ()) and name not in WORDED.get(layout, ()) \
                and not any(node.get(k) for k in (A + 'text', A + 'hint', A + 'background', A + 'drawableStart', A + 'drawableLeft')):
            out.append(f'{label}: clicked {tag} with no word')
        if tag in ('View', 'Space') and node.get(A + 'visibility') not in ('gone', 'invisible') \
                and 'wrap_content' in (node.get(A + 'layout_width'), node.get(A + 'layout_height')):
            out.append(f'{label}: plain {tag} with wrap_content takes all the room')
        for c in children:
            walk(c, label)

    walk(ET.parse(path).getroot(), layout + '.xml')
    return out


if __name__ == '__main__':
    kinds = view_kinds()
    paths = sys.argv[1:] or sorted(glob.glob('src/main/res/layout*/*.xml'))
    count = 0
    for p in paths:
        for line in faults(p, kinds):
            print(line)
            count += 1
    print(f'{count} faults', file=sys.stderr)
