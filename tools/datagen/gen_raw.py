#!/usr/bin/env python3
"""Writes the raw resources that the keyboard's lookups read (see README.md, "Data").

Run by hand, not in the build; the outputs are committed as they are:

    python3 tools/datagen/gen_raw.py --rime DIR --scowl DIR --jpinyin JAR [--out src/main/res/raw]

Sources (fetched with the ordinary clients, nothing else):
  --rime     /usr/share/rime-data of the Debian packages rime-data-pinyin-simp and
             rime-data-stroke (pinyin_simp.dict.yaml, stroke.dict.yaml)
  --scowl    /usr/share/dict/scowl of the Debian package scowl (english-words.NN)
  --jpinyin  jpinyin-1.1.8.jar from Maven Central (data/chinese.dict: traditional=simplified)
e.g.  apt-get download rime-data-pinyin-simp rime-data-stroke scowl && dpkg -x each into D;
      mvn dependency:get -Dartifact=com.github.stuxuhai:jpinyin:1.1.8

Writes pinyin_info.txt, pinyin_info_3p.txt, tip.txt, blur_pinyin.txt, emotion.txt,
wjciku.db, wjuserciku.db and english.db. (explain1.rar / explain2.rar are made separately.)
"""
import argparse
import os
import sqlite3
import zipfile

# ---------------------------------------------------------------- pinyin store code
# Initial codes: fixed by PinyinHandler.tranformSimplePinYin ("h" -> "fh??", "n" -> "ln??",
# "z" -> "z#??", "zh" -> "zh??", default s + "??"): a fuzzy pair of initials shares the
# first character of its code.
INITIAL_CODE = {
    'b': 'b', 'p': 'p', 'm': 'm', 'f': 'ff', 'd': 'd', 't': 't', 'n': 'ln', 'l': 'll',
    'g': 'g', 'k': 'k', 'h': 'fh', 'j': 'j', 'q': 'q', 'x': 'x', 'r': 'r',
    'zh': 'zh', 'ch': 'ch', 'sh': 'sh', 'z': 'z#', 'c': 'c#', 's': 's#',
    'y': 'y', 'w': 'w', '': '',
}
INITIALS = sorted((i for i in INITIAL_CODE if i), key=len, reverse=True)

# Final codes: always two characters ("??" in tranformSimplePinYin). A fuzzy pair of
# finals (blur_pinyin) shares a first character that no other final uses, so "X?" in a
# glob matches exactly the pair. No final code holds 'h' (getCode puts a space before every
# 'h' of a code typed with Z/S/C) and none starts with n, l, f, g, h, z, c or s, so no
# code of an initial pair appears across the initial/final boundary.
FINAL_CODE = {
    'a': 'a0', 'o': 'o0', 'e': 'e0', 'i': 'i0', 'u': 'u0', 'v': 'v0',
    'ai': 'ai', 'ei': 'ei', 'ui': 'ui', 'ao': 'ao', 'ou': 'ou', 'iu': 'iu',
    'ie': 'ie', 'ue': 'ue', 'er': 'er', 'un': 'un', 'ia': 'ia', 'ua': 'ua', 'uo': 'uo',
    'ong': 'og', 'iong': 'io', 'iao': 'ix', 'uai': 'ux',
    'an': '1n', 'ang': '1g',
    'en': '2n', 'eng': '2g',
    'in': '3n', 'ing': '3g',
    'ian': '4n', 'iang': '4g',
    'uan': '5n', 'uang': '5g',
}

# Keys that type each final on the 3-pin board (Wj3PinBoard labels: "；" = ing / ng,
# "，" = uai / iao, I = ian, U = uan). Every final takes one or two keys, so every
# syllable takes at most three. This is also the tip (tip.txt) for the final.
FINAL_3P = {
    'ang': 'a;', 'eng': 'e;', 'ong': 'o;', 'ing': ';',
    'iao': ',', 'uai': ',',
    'ian': 'ii', 'uan': 'uu',
    'iang': 'i;', 'uang': 'u;', 'iong': 'o;',
}

# The 3-pin and slide boards type zh, ch, sh as one upper-case key.
UPPER = {'zh': 'Z', 'ch': 'C', 'sh': 'S'}

# blur_pinyin: "index firstCode--secondCode label". One line per character of the Bulr
# setting (InputSetActivity.DEFLAUT_BLUR = "1110011000": ten pairs).
BLUR_PAIRS = [
    ('z', 'zh'), ('c', 'ch'), ('s', 'sh'), ('n', 'l'), ('h', 'f'),
    ('en', 'eng'), ('in', 'ing'), ('an', 'ang'), ('ian', 'iang'), ('uan', 'uang'),
]

# Syllables written with n/m/ng alone have no initial+final form; their characters keep
# their other readings.
SKIP_SYLLABLES = {'hm', 'm', 'n', 'ng'}


def split_syllable(py):
    for ini in INITIALS:
        if py.startswith(ini) and py[len(ini):] in FINAL_CODE:
            return ini, py[len(ini):]
    if py in FINAL_CODE:
        return '', py
    return None


def store_code(py):
    ini, fin = split_syllable(py)
    return INITIAL_CODE[ini] + FINAL_CODE[fin]


def pair_codes(a, b):
    if a in INITIAL_CODE and b in INITIAL_CODE:
        return INITIAL_CODE[a], INITIAL_CODE[b]
    return FINAL_CODE[a], FINAL_CODE[b]


def check_scheme(syllables):
    codes = {}
    for py in syllables:
        c = store_code(py)
        assert c not in codes, (py, codes.get(c))
        codes[c] = py
    for fin, code in FINAL_CODE.items():
        assert len(code) == 2 and 'h' not in code and code[0] not in 'nlfghzcs', fin
    for a, b in BLUR_PAIRS:
        ca, cb = pair_codes(a, b)
        assert ca[0] == cb[0], (a, b)
        for py in syllables:
            ini, fin = split_syllable(py)
            code = store_code(py)
            for pc, part in ((ca, a), (cb, b)):
                hit = pc in code
                should = part in (ini, fin)
                assert hit == should, (py, code, pc)
    return codes


def typed_forms(py):
    """(typed form, in 3-pin-only map?) for one syllable."""
    ini, fin = split_syllable(py)
    out = []
    spelled_fins = [fin] + (['ve'] if fin == 'ue' and ini in ('n', 'l') else [])
    for f in spelled_fins:
        out.append((ini + f, False))                     # full pinyin (QWERTY / slide)
        if ini in UPPER:
            out.append((UPPER[ini] + f, False))          # Z/S/C + spelled final (slide, 3-pin)
    keys = FINAL_3P.get(fin)
    ini3 = UPPER.get(ini, ini)
    if keys:
        out.append((ini3 + keys, True))                  # 3-pin abbreviation
    else:
        for f in spelled_fins:
            out.append((ini3 + f, True))                 # 3-pin: final typed as spelled
    return out


def write_pinyin_files(out, syllables):
    full, only3p, seen_full, seen_3p = [], [], {}, {}
    for py in syllables:
        code = store_code(py)
        for typed, is3p in typed_forms(py):
            if typed in seen_full:
                assert seen_full[typed] == code, (typed, py)
            else:
                seen_full[typed] = code
                full.append('%s|%s|%s' % (typed, code, py))
            if is3p:
                if typed in seen_3p:
                    assert seen_3p[typed] == code, (typed, py)
                else:
                    seen_3p[typed] = code
                    only3p.append('%s|%s|%s' % (typed, code, py))
    # full pinyin lines first, so mapForTranditionPinyinToStoreCode and MapFor3pinCode
    # see the plain spelling before any abbreviation
    with open(os.path.join(out, 'pinyin_info.txt'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(full) + '\n')
    with open(os.path.join(out, 'pinyin_info_3p.txt'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(only3p) + '\n')
    with open(os.path.join(out, 'tip.txt'), 'w', encoding='utf-8') as f:
        for fin, code in FINAL_CODE.items():
            f.write('%s %s\n' % (FINAL_3P.get(fin, fin), code))
    with open(os.path.join(out, 'blur_pinyin.txt'), 'w', encoding='utf-8') as f:
        for i, (a, b) in enumerate(BLUR_PAIRS):
            ca, cb = pair_codes(a, b)
            f.write('%d %s--%s %s=%s\n' % (i + 1, ca, cb, a, b))
    return len(full), len(only3p)


# ---------------------------------------------------------------- strokes and 2-ma codes
# Stroke letters of the database (WjBiHuaWordProvider: 横-H 竖-I 撇-J 捺-K 折-L); the rime
# stroke table writes them h s p n z.
RIME_STROKE = {'h': 'h', 's': 'i', 'p': 'j', 'n': 'k', 'z': 'l'}
# Stroke-labelled keys of the 2-ma board (Wj2MaBoard row 2 and the 2-ma stroke tip
# "(横-F 竖-D 撇-S 捺-G 折-H)").
STROKE_TO_2MA = {'h': 'f', 'i': 'd', 'j': 's', 'k': 'g', 'l': 'h'}


def two_ma(bihua):
    """2-ma code of a character: its first three strokes and its last stroke, each typed on
    the board's stroke key; fewer than four strokes give all of them, the last repeated up
    to three letters (ZaoCiHandler.generateXingma needs at least three)."""
    keys = ''.join(STROKE_TO_2MA[s] for s in bihua)
    if len(keys) >= 4:
        return keys[:3] + keys[-1]
    return keys + keys[-1] * (3 - len(keys))


def word_xingma(codes):
    """ZaoCiHandler.generateXingma, so built-in and user-made words share one rule."""
    n = len(codes)
    if n == 2:
        return codes[0][:2] + codes[1][:2] + codes[0][2:3]
    if n == 3:
        return codes[0][:2] + codes[1][:1] + codes[2][:2]
    return ''.join(c[:1] for c in codes[:-1]) + codes[-1][:2]


# ---------------------------------------------------------------- sources
def rime_entries(path):
    body = False
    with open(path, encoding='utf-8') as f:
        for line in f:
            line = line.rstrip('\n')
            if line == '...':
                body = True
                continue
            if not body or not line or line.startswith('#'):
                continue
            yield line.split('\t')


def gb2312_chars():
    out = []
    for b1 in range(0xB0, 0xF8):
        for b2 in range(0xA1, 0xFF):
            try:
                out.append(bytes([b1, b2]).decode('gb2312'))
            except UnicodeDecodeError:
                pass
    return out


def load_traditional(jar):
    """simplified -> traditional, from jpinyin's traditional=simplified table (first wins)."""
    s2t = {}
    with zipfile.ZipFile(jar) as z:
        for line in z.read('data/chinese.dict').decode('utf-8').splitlines():
            if '=' not in line:
                continue
            t, s = line.strip().split('=', 1)
            if len(t) == 1 and len(s) == 1:
                s2t.setdefault(s, t)
    return s2t


# ---------------------------------------------------------------- databases
# Column order is the one WordStructure.readFromCursor reads by index:
#   zi: 0 str, 1 pinyin, 2 xingma, 3 bihua, (4 unused there), 5 fre, 6 fref
#   ci: 0 str, 1 pinyin, 2 xingma, 3 xingmaf, 4 fre
ZI_SQL = ('CREATE TABLE zi (str text, pinyin text, xingma text, bihua text, xingmaf text, '
          'fre integer, fref integer, ffre integer, bihuatksj text)')
CI_SQL = 'CREATE TABLE ci (str text, pinyin text, xingma text, xingmaf text, fre integer)'
CI_INDEXES = [
    'CREATE INDEX index_pinyin_ci on ci(pinyin)',
    'CREATE INDEX index_xingma_ci on ci(xingma)',
    'CREATE INDEX index_xingmaf_ci on ci(xingmaf)',
    'CREATE INDEX index_str_ci on ci(str)',
]
ZI_INDEXES = [
    'CREATE INDEX index_pinyin_zi on zi(pinyin)',
    'CREATE INDEX index_xingma_zi on zi(xingma)',
    'CREATE INDEX index_bihua_zi on zi(bihua)',
    'CREATE INDEX index_str_zi on zi(str)',
]
# Rows that ShuangpingActivity rewrites (bihua of the row whose xingma is the key) and
# that WXPayEntryActivity marks (bihuatksj of "1fenxiangzf"). The starting values are the
# first scheme of ShuangpingActivity. str and pinyin are empty, fre is the largest, so they
# match no pinyin or 2-ma lookup and sort after every character.
SHUANGPIN_ROWS = [
    ('1speng', 'r'), ('1spei', 'w'), ('1spen', 's'), ('1sper', 'd'), ('1sping', 'd'),
    ('1spong', 'f'), ('1spiong', 'f'), ('1spang', 'g'), ('1span', 'h'), ('1spao', 'j'),
    ('1spai', 'k'), ('1spou', 'l'), ('1spua', 'b'), ('1spia', 'b'), ('1spie', 'p'),
    ('1spin', 'c'), ('1spian', 'm'), ('1spuang', 't'), ('1spiang', 't'), ('1spiu', 'q'),
    ('1spiao', 'y'), ('1spve', 'x'), ('1spuai', 'x'), ('1spue', 'x'), ('1spvn', 'z'),
    ('1spun', 'z'), ('1spuan', 'n'), ('1spuo', 'o'), ('1spui', 'v'), ('1spch', 'v'),
    ('1spv', 'v'), ('1spzh', 'u'), ('1spsh', 'i'), ('1spvan', 'n'),
    ('1dangqiansp', 'wenjie'),
]
CONFIG_FRE = 2147483647
# fre of a traditional-form row, fref of a simplified row that has one: after every rank
TRAD_OFFSET = 100000


def new_db(path, statements, version=1):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for s in statements:
        db.execute(s)
    db.execute('PRAGMA user_version = %d' % version)
    return db


def finish_db(db):
    db.commit()
    db.execute('VACUUM')
    db.close()


def build_ciku(out, rime, jar, n_words):
    strokes = {}
    for p in rime_entries(os.path.join(rime, 'stroke.dict.yaml')):
        if len(p) >= 2 and len(p[0]) == 1 and p[1] and set(p[1]) <= set(RIME_STROKE):
            strokes.setdefault(p[0], ''.join(RIME_STROKE[c] for c in p[1]))
    s2t = load_traditional(jar)
    common = set(gb2312_chars())

    readings, words = {}, {}
    for p in rime_entries(os.path.join(rime, 'pinyin_simp.dict.yaml')):
        if len(p) < 3:
            continue
        text, pys, w = p[0], p[1].split(' '), int(p[2])
        if any(s in SKIP_SYLLABLES or split_syllable(s) is None for s in pys):
            continue
        if len(text) == 1:
            if text in common and text in strokes:
                key = (text, pys[0])
                readings[key] = max(readings.get(key, -1), w)
        elif len(text) == len(pys):
            key = (text, ' '.join(pys))
            words[key] = max(words.get(key, -1), w)

    def trad_code(ch):
        t = s2t.get(ch, ch)
        return two_ma(strokes[t]) if t in strokes else two_ma(strokes[ch])

    zi_rows = sorted(readings.items(), key=lambda kv: (-kv[1], kv[0]))
    # Traditional mode (IMESet.isUsingTraditional) orders zi by fref,ffre and shows single
    # characters as stored, so the traditional form t of each simplified reading gets a row
    # of its own: fre after every simplified row (simplified mode lists it last), fref = ffre
    # = s's rank (traditional mode lists it where s would be); s then takes fref =
    # TRAD_OFFSET + rank. A t without a stroke entry, or already in zi with that reading
    # (後 of 后, 於 of 于), gets no row and s keeps its fref; a t shared by two readings (飆 of
    # 飙 and 飚) gets one row, at the better rank, and both s move back.
    trad_rows, trad_seen, has_trad = [], set(), set()
    for rank, ((ch, py), _) in enumerate(zi_rows, 1):
        t = s2t.get(ch, ch)
        if t == ch or t not in strokes or (t, py) in readings:
            continue
        has_trad.add((ch, py))
        if (t, py) not in trad_seen:
            trad_seen.add((t, py))
            trad_rows.append((t, py, rank))

    db = new_db(os.path.join(out, 'wjciku.db'), [ZI_SQL, CI_SQL])
    code_of = {}
    for rank, ((ch, py), _) in enumerate(zi_rows, 1):
        b = strokes[ch]
        fref = TRAD_OFFSET + rank if (ch, py) in has_trad else rank
        db.execute('INSERT INTO zi VALUES (?,?,?,?,?,?,?,?,?)',
                   (ch, store_code(py), two_ma(b), b, trad_code(ch), rank, fref, rank, None))
        code_of.setdefault(ch, (two_ma(b), trad_code(ch)))
    for t, py, rank in trad_rows:
        c = two_ma(strokes[t])
        db.execute('INSERT INTO zi VALUES (?,?,?,?,?,?,?,?,?)',
                   (t, store_code(py), c, strokes[t], c, TRAD_OFFSET + rank, rank, rank, None))
    for key, value in SHUANGPIN_ROWS:
        db.execute('INSERT INTO zi VALUES (?,?,?,?,?,?,?,?,?)',
                   ('', '', key, value, '', CONFIG_FRE, CONFIG_FRE, CONFIG_FRE, None))
    db.execute('INSERT INTO zi VALUES (?,?,?,?,?,?,?,?,?)',
               ('', '', '1fenxiangzf', '', '', CONFIG_FRE, CONFIG_FRE, CONFIG_FRE, ''))

    # a word is kept when every character has that reading in zi, so ZaoCiHandler.split
    # finds each (character, syllable)
    ci_rows = []
    for (text, pys), w in sorted(words.items(), key=lambda kv: (-kv[1], kv[0])):
        syl = pys.split(' ')
        if all((c, s) in readings for c, s in zip(text, syl)):
            ci_rows.append((text, syl))
            if len(ci_rows) >= n_words:
                break
    for rank, (text, syl) in enumerate(ci_rows, 1):
        db.execute('INSERT INTO ci VALUES (?,?,?,?,?)',
                   (text, "'".join(store_code(s) for s in syl),
                    word_xingma([code_of[c][0] for c in text]),
                    word_xingma([code_of[c][1] for c in text]), rank))
    for s in ZI_INDEXES + CI_INDEXES:
        db.execute(s)
    finish_db(db)

    user = new_db(os.path.join(out, 'wjuserciku.db'), [CI_SQL] + CI_INDEXES)
    finish_db(user)
    return len(zi_rows), len(trad_rows), len(ci_rows)


def build_english(out, scowl, tiers=(10, 20, 35)):
    """english(_id, str, fre): WjEnglishWordProvider reads column 1 as the word and column 2
    as its rank (lowest first). The rank is the SCOWL size tier (smaller = more common), then
    length, then spelling."""
    seen, rows = set(), []
    for tier in tiers:
        batch = set()
        for name in ('english-words.%d' % tier, 'american-words.%d' % tier):
            path = os.path.join(scowl, name)
            if not os.path.exists(path):
                continue
            with open(path, encoding='utf-8', errors='replace') as f:
                for w in f:
                    w = w.strip()
                    if (w and w.isascii() and w.islower() and "'" not in w
                            and w.isalpha() and w not in seen):
                        batch.add(w)
        seen |= batch
        rows.extend(sorted(batch, key=lambda w: (len(w), w)))
    db = new_db(os.path.join(out, 'english.db'),
                ['CREATE TABLE english (_id integer primary key autoincrement, str text, fre integer)'])
    db.executemany('INSERT INTO english (str, fre) VALUES (?,?)',
                   [(w, i) for i, w in enumerate(rows, 1)])
    db.execute('CREATE INDEX index_str_english on english(str)')
    finish_db(db)
    return len(rows)


EMOTICONS = r"""
^_^
^o^
^ω^
^▽^
(^_^)
(^o^)/
(*^_^*)
(^_^)v
(^_-)
(~_~)
(-_-)
(-_-)zzz
(=^_^=)
(>_<)
(>_<)!!
(T_T)
(;_;)
(ToT)
(@_@)
(#^.^#)
(^人^)
(*^▽^*)
(￣▽￣)
(￣ー￣)
(￣へ￣)
(￣□￣;)
(°o°)
(o_o)
(O_O)
(⊙_⊙)
(⊙o⊙)
(╯▽╰)
(╥_╥)
(≧▽≦)
(≧∇≦)/
(＞﹏＜)
(¬_¬)
(・ω・)
(´・ω・`)
(´▽`)
(*´∀`*)
(^_^;)
(^^ゞ
╮(╯_╰)╭
┐(´-`)┌
o(^▽^)o
\(^o^)/
ヽ(・∀・)ノ
(╯°□°)╯︵ ┻━┻
┬─┬ノ(º_ºノ)
<(￣︶￣)>
(｡･ω･｡)
(〃'▽'〃)
orz
m(_ _)m
:-)
:-(
;-)
:-D
:-P
:-O
<3
""".strip('\n')


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser()
    ap.add_argument('--rime', default='/usr/share/rime-data')
    ap.add_argument('--scowl', default='/usr/share/dict/scowl')
    ap.add_argument('--jpinyin', default=os.path.expanduser(
        '~/.m2/repository/com/github/stuxuhai/jpinyin/1.1.8/jpinyin-1.1.8.jar'))
    ap.add_argument('--out', default=os.path.join(here, '..', '..', 'src', 'main', 'res', 'raw'))
    ap.add_argument('--words', type=int, default=20000)
    a = ap.parse_args()
    os.makedirs(a.out, exist_ok=True)

    syllables = []
    for p in rime_entries(os.path.join(a.rime, 'pinyin_simp.dict.yaml')):
        if len(p) >= 2:
            for s in p[1].split(' '):
                if s not in SKIP_SYLLABLES and s not in syllables and split_syllable(s):
                    syllables.append(s)
    syllables.sort()
    check_scheme(syllables)
    nf, n3 = write_pinyin_files(a.out, syllables)
    with open(os.path.join(a.out, 'emotion.txt'), 'w', encoding='utf-8') as f:
        f.write(EMOTICONS + '\n')
    nz, nt, nc = build_ciku(a.out, a.rime, a.jpinyin, a.words)
    ne = build_english(a.out, a.scowl)
    print('syllables %d, pinyin_info %d, pinyin_info_3p %d, zi %d + %d traditional, ci %d, '
          'english %d' % (len(syllables), nf, n3, nz, nt, nc, ne))


if __name__ == '__main__':
    main()
